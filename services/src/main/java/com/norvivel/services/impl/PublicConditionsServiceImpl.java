/*
 * Keeps an in-memory copy of the public condition list, read from an XML object in S3. init runs
 * the inherited connector setup and then a first reload. reload checks the object's last-modified
 * date and unmarshals the XML with JAXB only when that date differs from the one last loaded,
 * replacing the held list in a single assignment. getPublicConditionNames returns names from
 * whichever list is held at the time.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.publicconditions.PublicConditions;
import com.norvivel.services.PublicConditionsService;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "PublicConditionsService")
public class PublicConditionsServiceImpl extends AWSConnector implements PublicConditionsService{

	private static Logger logger = Logger.getLogger(PublicConditionsServiceImpl.class);
	private JAXBContext conditionsContext;
	private Unmarshaller conditionsUnmarshaller;
	private PublicConditions pconditions = new PublicConditions(); // empty until a file is read
	private Date modifyDate;

	/**
	 * reload catches its own errors, so this fallback is set only when super.init() throws; a failed
	 * first reload leaves the empty list the field starts with.
	 */
	@Override
	@PostConstruct
	public void init(){
		try {
			super.init();
			reload();
		}
		catch (Exception e){
			logger.error("In init();", e);
			this.pconditions = new PublicConditions();
		}
	}

	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		// Try-with-resources closes the S3 object and its content stream on every path.
		try (S3Object obj = conn.getObject("norvivel-publicconditions", "publicconditions.xml")) {
			java.util.Date lastModify = obj.getObjectMetadata().getLastModified();
			// The first call always parses because modifyDate is null; later calls skip parsing
			// while the stored date is unchanged.
			if (modifyDate == null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading publicconditions.xml file ...");
				conditionsContext = JAXBContext.newInstance(PublicConditions.class);
				conditionsUnmarshaller = conditionsContext.createUnmarshaller();
				PublicConditions conditions_new = (PublicConditions) conditionsUnmarshaller.unmarshal(obj.getObjectContent());
				// The list and date are set only after unmarshalling succeeds. If parsing fails,
				// the old list stays and the next reload tries the same file again.
				this.pconditions = conditions_new;
				this.modifyDate = lastModify;
				logger.debug("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		}
		catch (Exception e){
			logger.error("In reload();", e);
		}
	}

	@Override
	public List<String> getPublicConditionNames() {
		return pconditions.getName();
	}
}
