/*
 * Keeps an in-memory copy of the condition groups parsed from groups.xml in the condition-groups
 * S3 bucket. init builds an S3 client from a key pair read from two classpath text files, then
 * parses the file with JAXB over a StAX reader that has DTDs and external entities disabled. A
 * scheduled reload re-fetches the object and re-parses it only when its last-modified date has
 * changed. The lookup methods read the volatile groups reference. A reload that fails keeps the
 * old reference, and a failed init leaves an empty Groups. Each lookup maps a phenotype MIM number
 * or name to a group, to the group's MIM numbers, or to its master MIM number.
 */
package com.norvivel.services.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.conditiongroups.xml.GroupItem;
import com.norvivel.persistence.models.conditiongroups.xml.Groups;
import com.norvivel.services.ConditionGroupsService;

import java.io.InputStream;
import java.security.Security;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.core.io.ClassPathResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("conditionGroupsService")
public class ConditionGroupsServiceImpl implements ConditionGroupsService
{
	private static Logger logger = Logger.getLogger(ConditionGroupsServiceImpl.class);
	private JAXBContext groupsContext;
	private Unmarshaller groupsUnmarshaller;
	/**
	 * Volatile so that lookups, which are not synchronized, see the Groups object swapped in by
	 * reload on the scheduler thread.
	 */
	private volatile Groups groups;
	
	private AmazonS3 conn;
	/**
	 * Last-modified date of the parsed object. When it is null, the next reload re-parses
	 * regardless of the date.
	 */
	private Date modifyDate;
	
	
	/**
	 * Runs once after construction. It sets up the client and does the first parse, so lookups
	 * have data before the first scheduled reload.
	 */
	@PostConstruct
	public void init()
	{
		InputStream secretAccessKeyFile = null;
		InputStream accessKeyFile = null;
		S3Object obj = null;
		try
		{
			// Registers the BouncyCastle security provider with the JVM before any client is
			// created.
			Security.addProvider(new BouncyCastleProvider());
			secretAccessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_secret_access_key.txt").getInputStream();
			final String secretAccessKey = IOUtils.toString(secretAccessKeyFile, "UTF-8");
			accessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_access_key.txt").getInputStream();
			final String accessKey = IOUtils.toString(accessKeyFile, "UTF-8");
			// The anonymous credentials return the two key strings exactly as read from the files.
			conn = new AmazonS3Client(new StaticCredentialsProvider(new AWSCredentials()
			{
				
				@Override
				public String getAWSSecretKey()
				{
					return secretAccessKey;
				}
				
				@Override
				public String getAWSAccessKeyId()
				{
					return accessKey;
				}
			}));
			obj = conn.getObject("condition-groups", "groups.xml");
			// The date is captured from the same object that is parsed, so the first reload skips
			// re-parsing if the file is unchanged.
			modifyDate = obj.getObjectMetadata().getLastModified();
			groupsContext = JAXBContext.newInstance(Groups.class);
			groupsUnmarshaller = groupsContext.createUnmarshaller();
			// parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			groups = (Groups) groupsUnmarshaller.unmarshal(xif.createXMLStreamReader(obj.getObjectContent()));
		} catch (Exception e)
		{
			logger.error("In init();", e);
			// On any failure, lookups fall back to an empty set of groups and the next reload parses
			// the file.
			groups = new Groups();
			modifyDate = null;

		} finally {
			// Both key streams and the object are closed whether or not loading succeeded.
			IOUtils.closeQuietly(secretAccessKeyFile);
			IOUtils.closeQuietly(accessKeyFile);
			IOUtils.closeQuietly(obj);
		}
	}//end of init();

	/**
	 * Runs every 300000 ms, which is five minutes. It is synchronized so that overlapping calls
	 * cannot interleave the compare, parse and swap.
	 */
	@Scheduled(fixedRate=300000)
	@Override
	public synchronized void reload()
	{
		long start = System.currentTimeMillis();
		// The object is fetched on every run so its date can be compared. Try-with-resources
		// closes it even when no parse happens.
		try (S3Object obj = conn.getObject("condition-groups", "groups.xml"))
		{
			Date lastModify = obj.getObjectMetadata().getLastModified();
			// Date.equals compares the timestamps exactly. If the file is unchanged, the run does
			// nothing more.
			if (modifyDate == null || !modifyDate.equals(lastModify))
			{
				logger.debug("Reloading groups.xml file ...");
				groupsContext = JAXBContext.newInstance(Groups.class);
				groupsUnmarshaller = groupsContext.createUnmarshaller();
				// parse without DTDs or external entities
				XMLInputFactory xif = XMLInputFactory.newInstance();
				xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				// The file is parsed into a local variable first. If unmarshalling throws, groups
				// and modifyDate keep their old values, and the next run tries again.
				Groups groups_new = (Groups) groupsUnmarshaller.unmarshal(xif.createXMLStreamReader(obj.getObjectContent()));
				// The new tree is published by a single reference write, so readers see either the
				// whole old groups or the whole new ones.
				groups = groups_new;
				// The date is stored only after a successful swap.
				modifyDate = lastModify;
				logger.debug("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (Exception e)
		{
			logger.error("In reload();", e);
		}	
}//end of reload();
	
	/**
	 * Reads the current snapshot. The callers below treat a null result as no group.
	 */
	@Override
	public Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber)
	{
		return groups.getGroupByMimNumber(phenotypeMimNumber);
	} //end of getConditionGroupByPhenotypeMimNumber();
	
	/**
	 * A MIM number with no group gives a one-element array of itself. For example, if 100 has no
	 * group, the result is {100}. Otherwise the result is every MIM number in its group.
	 */
	@Override
	public int[] getArrayOfConditionsById(int conditionId)
	{
		Group found = getConditionGroupByPhenotypeMimNumber(conditionId);
		if(found == null){
			return new int[]{conditionId};
		}
		return found.getPhenotypeMimNumbersArray();		
	}//end of getArrayOfConditionsById()
	
	/**
	 * Returns the phenotype MIM number of the first item in the group marked as master. For
	 * example, in a group of A (not master) and B (master), any member maps to B. With no group,
	 * or no master item in the group, the input is returned unchanged.
	 */
	@Override
	public int getMasterMimNumber(int phenotypeMimNumber) {
		Group found = getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber);
		if(found == null){
			return phenotypeMimNumber;
		}
		for(GroupItem grit: found.getGroupItems()){
			if(grit.isMaster()){
				return grit.getPhenotypeMimNumber();
			}
		}
		return phenotypeMimNumber;
	}//end of getMasterMimNumber()

	/**
	 * Reads the same snapshot as the MIM lookups, so a name lookup during a reload sees either the
	 * whole old set or the whole new one.
	 */
	@Override
	public Group getGroupByName(String groupName) {
		return groups.getGroupByName(groupName);
	}//end of getGroupByName() 

	
}//end of ConditionGroupsServiceImpl
