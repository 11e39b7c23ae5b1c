/*
 * Keeps per-TPC server settings parsed from one XML object per TPC in the bucket TPCBucketName;
 * the key is the TPC id plus "_tpcserver.xml". init loads all objects once after injection, and if
 * none load it calls the loader again with isDefault set. reload re-reads only objects whose
 * last-modified date changed and merges them into the map. The recorded dates are shared by both
 * paths. Lookups read only the in-memory map and treat a missing TPC as absent or switched off.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.tpc.server.TpcServer;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.TPCServerService;
import com.norvivel.services.TpcService;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("TPCServerService")
public class TPCServerServiceImpl extends TPCEnv implements TPCServerService { 
    @Autowired
    private TpcService tpcService;

    private static Logger logger = Logger.getLogger(TPCServerServiceImpl.class);
    
    private JAXBContext tpcContext;
    private Unmarshaller tpcUnmarshaller;    
    private Hashtable<Integer, TpcServer> tpcConfig = new Hashtable<>();
    private Hashtable<Integer, Date> modifyDate = new Hashtable<>();
    
    @PostConstruct
    @Override
    public void init() { 
        try{  
            super.init();
            Hashtable<Integer,TpcServer> config = getConfiguration(false, false);
            // An empty result from the first pass triggers a second pass with isDefault set, and
            // whatever that returns, even an empty map, becomes the configuration.
            if (config.size() == 0) config = getConfiguration(true, false);
            tpcConfig = config;
        }catch (Exception e){
            logger.error("In init();", e);
        }
    } 
    
    /**
     * When checkModification is false, every readable object is parsed and errors are logged. When
     * it is true, unchanged objects are skipped and errors are not logged. A failure affects only
     * that TPC's entry.
     */
    private Hashtable<Integer,TpcServer> getConfiguration(boolean isDefault, boolean checkModification) {
        Hashtable<Integer,TpcServer> tmpTpcConfig = new Hashtable<>(); 
        List<Tpc> tpcs = tpcService.getAllTPCs();
        for(Tpc tpc : tpcs){
            S3Object obj = null;
            String fname = new StringBuilder().append(tpc.getId()).append("_tpcserver.xml").toString();    
            try{
               obj = conn.getObject(TPCBucketName, fname); 
               Date lastModify = obj.getObjectMetadata().getLastModified();
               // The date is compared with equals against the one recorded at the last successful
               // parse; a TPC with no recorded date is always parsed.
               if (!checkModification || modifyDate.get(tpc.getId())==null || ( checkModification && !modifyDate.get(tpc.getId()).equals(lastModify))){ 
                   logger.warn(new StringBuilder().append("Reloading ").append(TPCBucketName).append("/").append(fname).append(" file ...").toString());
                   tpcContext = JAXBContext.newInstance(TpcServer.class);
                   tpcUnmarshaller = tpcContext.createUnmarshaller(); 
                   tmpTpcConfig.put(tpc.getId(), (TpcServer)tpcUnmarshaller.unmarshal(obj.getObjectContent())); 
                   // Recorded only after a successful parse, so a file that fails to parse is
                   // tried again on every reload.
                   modifyDate.put(tpc.getId(), lastModify);
               }
               obj.close();  
            }
            catch(Exception e) {
               if (!checkModification) logger.error(new StringBuilder().append("The file ").append(fname).append(" not found or cannot be opened. Embedded: ").append(e.getMessage()).toString());
            }
            finally {
                if (obj !=null) {
                    try{obj.close();} catch (Exception ee) {logger.error(ee);} 
                } 
            }    
        }
        return tmpTpcConfig;
    }
    
    @Override public void reload() {
        // Entries are added or replaced but never removed, so a TPC whose object disappears keeps
        // its last settings.
        Hashtable<Integer,TpcServer> tmpTpcConfig = getConfiguration(false, true);
        for (Integer id : tmpTpcConfig.keySet()) {
            tpcConfig.put(id, tmpTpcConfig.get(id));
        }
    }
    
    @Override public TpcServer getTpcServer(int tpcId){
        return tpcConfig.get(tpcId);
    }
    
    @Override
    public boolean isGraphAggregated(int tpcId){
        TpcServer server = tpcConfig.get(tpcId);
        // An unknown TPC counts as not aggregated.
        if (server == null) return false;
        return server.isGraphsAggregation();
    }    
    
    @Override 
    public List<Integer> getHideProgressTabConditions(int tpcId) { 
       TpcServer server = tpcConfig.get(tpcId);
       // Returns null, not an empty list, when the TPC is unknown or has no hide-progress-tab
       // section, so callers must check for null.
       if (server==null || server.getHideProgressTab()==null) return null;
       return server.getHideProgressTab().getMimNumbers();  
    }
}
