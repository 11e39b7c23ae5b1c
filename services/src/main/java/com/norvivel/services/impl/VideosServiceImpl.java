/*
 * Keeps an in-memory map from each TPC id to its parsed video list, read from one XML object per
 * TPC in an S3 bucket. init runs once after injection, runs the parent's init and then replaces
 * the map with a full load. reload asks the same loader for only those objects whose last-modified
 * date changed, and merges the results in without removing entries. The per-TPC dates are shared
 * by both paths, so a reload detects changes relative to what an earlier load recorded. getVideos
 * and getVideo read only from the map.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.Video;
import com.norvivel.persistence.models.Videos;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.TpcService;
import com.norvivel.services.VideosService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("VideosService")
public class VideosServiceImpl extends AWSConnector implements VideosService {
    @Autowired
    private TpcService tpcService;

    private static Logger logger = Logger.getLogger(VideosServiceImpl.class);

    private JAXBContext videosContext;
    private Unmarshaller videosUnmarshaller; 

    public String VideosBucketName = "norvivel-video-list-dev";
    public static final String URL_SUFFIX = "videos.xml";

    /**
     * Parsed video lists keyed by TPC id; init replaces the whole map, while reload updates it
     * entry by entry.
     */
    private Hashtable<Integer, Videos> tpcVideos = new Hashtable<>();
    /**
     * Last-modified date of each TPC's object as of its last successful parse, which reload uses
     * to skip unchanged objects.
     */
    private Hashtable<Integer, Date> modifyDate = new Hashtable<>();

    @PostConstruct
    @Override
    public void init() {
        try{  
            // The parent init runs before any object is fetched through conn.
            super.init();
            Hashtable<Integer,Videos> videos = loadVideos(false);
            tpcVideos = videos;   
        }catch (Exception e){
            logger.error("In init();",e);
        }
    }

    @Override
    public void reload() {
        // Only changed or never-seen objects come back, so unchanged TPCs keep their entries, and
        // a TPC whose object can no longer be read keeps its old list.
        Hashtable<Integer,Videos> tmpTpcConfig = loadVideos(true);
        for(Integer id : tmpTpcConfig.keySet()) {
            tpcVideos.put(id, tmpTpcConfig.get(id));
        }
    }

    /**
     * The object key is the TPC id plus "_videos.xml", so TPC 7 reads 7_videos.xml. With
     * checkModification false, every readable object is parsed. With true, only objects with no
     * recorded date, or a date that differs from the recorded one, are parsed. A failure on one
     * TPC skips just that TPC, and it is logged only on the full-load path.
     */
    private Hashtable<Integer,Videos> loadVideos(boolean checkModification) {
        Hashtable<Integer,Videos> tmpTpcVideos = new Hashtable<>();
        List<Tpc> tpcs = tpcService.getAllTPCs();
        for(Tpc tpc : tpcs){
            S3Object obj = null;
            String fname = tpc.getId() + "_videos.xml";
            try{
               obj = conn.getObject(VideosBucketName, fname); 
               Date lastModify = obj.getObjectMetadata().getLastModified();
               // Dates are compared with equals, so any change in the timestamp, earlier or later,
               // triggers a reparse.
               if (!checkModification || modifyDate.get(tpc.getId())==null || ( checkModification && !modifyDate.get(tpc.getId()).equals(lastModify))){ 
                   logger.warn("Reloading " + VideosBucketName + "/" + fname + " file ...");
                   videosContext = JAXBContext.newInstance(Videos.class);
                   videosUnmarshaller = videosContext.createUnmarshaller(); 
                   tmpTpcVideos.put(tpc.getId(), (Videos)videosUnmarshaller.unmarshal(obj.getObjectContent())); 
                   // The date is recorded only after unmarshalling succeeds, so a file that fails
                   // to parse is tried again on the next reload.
                   modifyDate.put(tpc.getId(), lastModify);
               }
               obj.close();  
            } 
            catch(Exception e) {
               if (!checkModification) logger.error("The file " + fname + " not found or cannot be opened. Embedded: " + e.getMessage());
            } 
            finally {
                if (obj !=null) {
                    try{obj.close();} catch (Exception ee) {logger.error(ee);} 
                } 
            }    
        }
        return tmpTpcVideos;
    }

    @Override
    public List<Video> getVideos(int tpcId) {
       // An unknown TPC gives an empty list rather than null; otherwise the result is whatever
       // list the parsed Videos object holds.
       Videos vd = tpcVideos.get(tpcId);
       if (vd==null) return new ArrayList<Video>();
       return vd.getVideo();
    }

    @Override
    public Video getVideo(int tpcId, int videoId) {
       Videos vd = tpcVideos.get(tpcId);
       if (vd==null) return null;
       List<Video> tpcvideos = vd.getVideo();
       // Returns the first video with a matching id, or null when either the TPC or the video id
       // is unknown.
       Optional<Video> video = tpcvideos.stream().filter(video1 -> video1.getId()==videoId).findFirst(); 
       return video.orElse(null);  
    }

    public String getVideosBucketName() {
        return VideosBucketName;
    }

    public void setVideosBucketName(String videosBucketName) {
        this.VideosBucketName = videosBucketName;
    }
}
