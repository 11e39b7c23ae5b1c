/*
 * Loads condition groups from an XML object in S3 into memory and answers lookups of groups by
 * phenotype MIM number or by name against that snapshot. init runs once after construction for the
 * first load. reload fetches the object again and swaps in a newly parsed snapshot only when its
 * last-modified timestamp differs. Lookup methods read the volatile groups reference without
 * locking, so each call sees either the old or the new snapshot, never a mix.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.conditiongroups.xml.GroupItem;
import com.norvivel.persistence.models.conditiongroups.xml.Groups;
import com.norvivel.services.ConditionGroupsService;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("conditionGroupsService")
public class ConditionGroupsServiceImpl extends AWSConnector implements ConditionGroupsService {
    private static Logger logger = Logger.getLogger(ConditionGroupsServiceImpl.class);
    private JAXBContext groupsContext;
    private Unmarshaller groupsUnmarshaller;
    private volatile Groups groups;
    /**
     * Last-modified time of the snapshot now held; null means no successful load, which forces the
     * next reload to parse.
     */
    private Date modifyDate;

    @Override
    @PostConstruct
    public void init() {
        S3Object obj = null;
        try {
            super.init();
            obj = conn.getObject("norvivel-groups", "groups.xml");
            // Recorded before parsing; if parsing then fails, the catch block clears it again.
            modifyDate = obj.getObjectMetadata().getLastModified();

            groupsContext = JAXBContext.newInstance(Groups.class);
            groupsUnmarshaller = groupsContext.createUnmarshaller();

            groups = (Groups) groupsUnmarshaller.unmarshal(obj.getObjectContent());
        } catch (Exception e) {
            logger.error("In init();", e);
            // Fall back to an empty Groups so lookups still have an object to call; modifyDate is
            // cleared, which makes the next reload() parse the file.
            groups = new Groups();
            modifyDate = null;
        } finally {
            IOUtils.closeQuietly(obj);
        }
    }

    @Override
    public synchronized void reload() {
        long start = System.currentTimeMillis();
        try (S3Object obj = conn.getObject("norvivel-groups", "groups.xml")) {
            Date lastModify = obj.getObjectMetadata().getLastModified();
            // reload only when the file changed or was never loaded
            if(modifyDate == null || !modifyDate.equals(lastModify)) {
                logger.debug("Reloading groups.xml file ...");
                groupsContext = JAXBContext.newInstance(Groups.class);
                groupsUnmarshaller = groupsContext.createUnmarshaller();
                // Parsed into a local first, so a failed parse leaves the current snapshot and
                // modifyDate unchanged and the next reload tries again.
                Groups groups_new = (Groups)groupsUnmarshaller.unmarshal(obj.getObjectContent());
                groups = groups_new;
                modifyDate = lastModify;
                logger.debug("Reloading Time = " + (System.currentTimeMillis() - start));
            }
        } catch (Exception e) {
            logger.error("In reload();", e);
        }
    }

    @Override
    public Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber, int[] groupIds) {
        return groups.getGroupByMimNumber(phenotypeMimNumber, groupIds);
    }

    /**
     * Returns array of MIM numbers of conditions belonging to the group containing the phenotype,
     * or only the given MIM number if no such group exists
     */
    @Override
    public int[] getArrayOfConditionsById(int conditionId, int[] groupIds) {
        Group found = getConditionGroupByPhenotypeMimNumber(conditionId, groupIds);
        // Unknown condition 100 yields {100}, so callers always get a non-empty array.
        if(found == null)
            return new int[] {conditionId};

        return found.getPhenotypeMimNumbersArray();
    }

    @Override
    public int getMasterMimNumber(int phenotypeMimNumber, int[] groupIds) {
        Group found = getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, groupIds);
        if(found == null)
            return phenotypeMimNumber;

        // The first item flagged as master wins; a group of 200 and 300 with 300 as master maps
        // 200 to 300.
        for (GroupItem grit : found.getGroupItems()) {
            if(grit.isMaster())
                return grit.getPhenotypeMimNumber();
        }

        // A group without a master item maps the number to itself, as for an unmatched number.
        return phenotypeMimNumber;
    }

    @Override
    public Group getGroupByName(String groupName, int[] groupIds) {
        return groups.getGroupByName(groupName, groupIds);
    }
}
