/*
 * Serves app-version queries from a cached list parsed from an XML object in S3. init() opens the
 * S3 connection through AWSConnector and then calls reload(). reload() fetches the object and
 * parses it only when its last-modified date differs from the one last parsed. It then swaps in
 * the new list, and on any failure it logs and keeps the previous list. reload() is synchronized,
 * while the query methods read the field without locking.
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
	private static Logger logger = Logger.getLogger(AppVersionServiceImpl.class);
	private JAXBContext versionsContext;
	private Unmarshaller versionsUnmarshaller;
	// Empty until a file is read, also when the first reload() fails.
	private AppVersions versions = new AppVersions();
	/**
	 * Last-modified date of the parsed file. It stays null until the first successful parse, which
	 * forces that parse.
	 */
	private Date modifyDate;
	public String APPVersionBucketName = "norvivel-appversion-dev";

	public AppVersionServiceImpl() {
	}

	@Override
	@PostConstruct
	public void init(){
		try {
			//---AWS
			super.init();
			// Must follow super.init(), since reload() uses the connection it creates.
			reload();
		} catch (Exception e) {
			logger.error("In init();",e);
			// reload() catches its own errors, so this reset covers a failed connection setup.
			versions=new AppVersions();
		}
	}
	
	
	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		// try-with-resources closes the S3 object even when the date is unchanged and its content
		// is never read.
		try (S3Object obj = this.conn.getObject(APPVersionBucketName, "appversions.xml")) {
			// Compared with modifyDate: an equal date skips parsing, while a first run or any
			// other date parses again.
			Date lastModify=obj.getObjectMetadata().getLastModified();

			// check date
			if (modifyDate==null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading appversions.xml file ...");
				versionsContext = JAXBContext.newInstance(AppVersions.class);
				versionsUnmarshaller = versionsContext.createUnmarshaller();

				AppVersions versions_new = (AppVersions) versionsUnmarshaller.unmarshal(obj.getObjectContent());
				// Assigned only after unmarshalling succeeds, so a bad file leaves both the old
				// list and the old date, and the next reload() tries again.
				versions = versions_new;
				modifyDate=lastModify;

				logger.warn("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (Exception e) {
			logger.error("In reload();", e);
		}
	}

	@Override
	public boolean isNeedUpgrade(String version) throws RuntimeException {
		// Answers from whatever list was last loaded, which is empty if none ever was.
		return versions.isNeedUpgrade(version);
	}

	@Override
	public List<AppVersion> getAllVersions() {
		return versions.getVersions();
	}

	@Override
	public AppVersion getVersionByName(String version) {
		return versions.getByVersionName(version);
	}

	public String getAPPVersionBucketName() {
		return APPVersionBucketName;
	}

	public void setAPPVersionBucketName(String aPPVersionBucketName) {
		APPVersionBucketName = aPPVersionBucketName;
	}
}
