/*
 * Checks that videos are loaded per TPC from an id-prefixed file in the video-list bucket and
 * looked up by video id; a TPC with no file yields an empty list and null lookups.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.VideosService;

public class VideosServiceImplTest extends ServicesTestBase {

    @Autowired
    private VideosService videosService;

    @Test
    public void videosPerTpc() {
        put("norvivel-video-list-dev", "0_videos.xml", "<videos><video id=\"1\"/><video id=\"2\"/></videos>");
        videosService.reload();

        assertEquals(2, videosService.getVideos(0).size());
        assertEquals(2, videosService.getVideo(0, 2).getId());
        // Id 3 is not among TPC 0's two videos.
        assertNull(videosService.getVideo(0, 3));
        assertTrue(videosService.getVideos(7).isEmpty());
        assertNull(videosService.getVideo(7, 1));
    }
}
