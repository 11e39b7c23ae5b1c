package com.norvivel.services;

import com.norvivel.persistence.models.Video;

import java.util.List;

/**
 * Video lookups by TPC id and video id, plus a reload of the data they read.
 */
public interface VideosService
{
	void reload();

	List<Video> getVideos(int tpcId);

	Video getVideo(int tpcId, int videoId);
}
