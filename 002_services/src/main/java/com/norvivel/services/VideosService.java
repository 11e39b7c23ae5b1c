package com.norvivel.services;

import com.norvivel.persistence.models.Video;

import java.util.List;

/**
 * Video lookups by bare int keys, plus a reload of the data they read.
 */
public interface VideosService
{
	void reload();

	List<Video> getVideos(int i);

	Video getVideo(int i, int j);
}
