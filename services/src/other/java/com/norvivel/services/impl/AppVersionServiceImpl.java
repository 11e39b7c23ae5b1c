/*
 * Holds the app version list parsed from appversions.xml in an S3 bucket and answers upgrade and
 * version queries from it. init connects through AWSConnector and calls reload, which downloads
 * the file and parses it again only when its last-modified date differs from the one last parsed.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.appversion.AppVersion;
import com.norvivel.persistence.models.appversion.AppVersions;
import com.norvivel.services.AppVersionService;

import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("AppVersionService")
public class AppVersionServiceImpl extends AWSConnector implements AppVersionService {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(AppVersionServiceImpl.class);

	private JAXBContext versionsContext;
	private Unmarshaller versionsUnmarshaller;
	private AppVersions versions = new AppVersions(); // empty until a file is read, also when the first reload() fails
	private Date modifyDate;
	public String APPVersionBucketName = "norvivel-appversion-dev";

	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
			reload();
		} catch (Exception e) {
			logger.error("In init();", e);
			// Reached only when super.init fails, since reload catches its own errors; lookups
			// then run on an empty list.
			versions = new AppVersions();
		}
	}

	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		// If fetching or parsing throws, the error is logged and the previous versions stay in
		// use.
		try (S3Object obj = conn.getObject(APPVersionBucketName, "appversions.xml")) {
			Date lastModify = obj.getObjectMetadata().getLastModified();
			// The first call has no date and so tries to parse; a later call with the same date
			// only closes the object.
			if (modifyDate == null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading appversions.xml file ...");
				versionsContext = JAXBContext.newInstance(AppVersions.class);
				versionsUnmarshaller = versionsContext.createUnmarshaller();
				AppVersions versions_new = (AppVersions) versionsUnmarshaller.unmarshal(obj.getObjectContent());
				// versions and modifyDate change only after parsing succeeds, so a bad file is
				// retried on the next reload.
				versions = versions_new;
				modifyDate = lastModify;
				logger.warn("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (Exception e) {
			logger.error("In reload();", e);
		}

	}

	@Override
	public boolean isNeedUpgrade(String version, AppVersions.VERSIONTYPE type) throws RuntimeException {
		// Reads whatever versions object is current without taking the reload lock.
		return versions.isNeedUpgrade(version, type);
	}

	@Override
	public List<AppVersion> getAllVersions(AppVersions.VERSIONTYPE type) {
		return versions.getVersions(type);
	}

	@Override
	public AppVersion getVersionByName(String version, AppVersions.VERSIONTYPE type) {
		return versions.getByVersionName(version, type);
	}

	public String getAPPVersionBucketName() {
		return APPVersionBucketName;
	}

	public void setAPPVersionBucketName(String aPPVersionBucketName) {
		APPVersionBucketName = aPPVersionBucketName;
	}

}
