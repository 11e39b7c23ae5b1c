/*
 * Reads phenotypes.xml through the inherited S3 connection into one PhenotypeMapList field, and
 * answers condition lookups by linear scans of that field. init calls super.init() before the
 * first read.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.xml.GeneMap;
import com.norvivel.persistence.models.xml.GeneMapList;
import com.norvivel.persistence.models.xml.PhenotypeMap;
import com.norvivel.persistence.models.xml.PhenotypeMapList;
import com.norvivel.services.ConditionGeneMaintenanceService;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Condition lookups over the phenotype map, the file phenotypes.xml in S3 (a PhenotypeMapList),
 * shared by all TPCs. It is read at start and again by initiateReloadFromFiles(); a file that
 * cannot be read keeps the map loaded before.
 */
@Service("ConditionGeneMaintenanceService")
public class ConditionGeneMaintenanceServiceImpl extends AWSConnector implements ConditionGeneMaintenanceService {
	private static Logger logger = Logger.getLogger(ConditionGeneMaintenanceServiceImpl.class);
	public static final String PHENOTYPES_FILE = "phenotypes.xml";

	/**
	 * Used on every reload together with PHENOTYPES_FILE; this class has no setter for it.
	 */
	private String conditionsBucketName = "norvivel-conditions-dev";

	/**
	 * Starts empty, so lookups made before a successful load find nothing instead of throwing.
	 */
	private PhenotypeMapList phenotypes = new PhenotypeMapList();

	@Override
	@PostConstruct
	public void init() {
		try {
			// If super.init() throws, the reload is skipped and the map stays empty; the error is
			// only logged.
			super.init();
			initiateReloadFromFiles();
		} catch (Exception e) {
			logger.error("In init();", e);
		}
	}

	@Override
	public void initiateReloadFromFiles() {
		try (S3Object obj = conn.getObject(conditionsBucketName, PHENOTYPES_FILE)) {
			// A new JAXBContext is built on each reload. The field is assigned only after the
			// unmarshal succeeds, and try-with-resources closes the S3 object on both paths.
			phenotypes = (PhenotypeMapList) JAXBContext.newInstance(PhenotypeMapList.class).createUnmarshaller()
					.unmarshal(obj.getObjectContent());
		} catch (Exception e) {
			logger.error("The file " + conditionsBucketName + "/" + PHENOTYPES_FILE + " not found or cannot be read. Skip.", e);
		}
	}

	@Override
	public PhenotypeMap getConditionByMim(int mimNumber) {
		// The first entry with that number wins if the file repeats it; the result is null when
		// none matches. With the sample file, 219700 gives the Cystic fibrosis entry.
		return phenotypes.getPhenotypeMap().stream().filter(p -> p.getPhenotypeMimNumber() == mimNumber).findFirst().orElse(null);
	}

	/** The conditions with that name (case ignored); the map is the same for every TPC. */
	@Override
	public PhenotypeMapList getConditionsByName(String conditionName, int tpcId) {
		// Always returns a non-null list, possibly empty; it holds the same PhenotypeMap objects,
		// not copies.
		PhenotypeMapList result = new PhenotypeMapList();
		for (PhenotypeMap phenotype : phenotypes.getPhenotypeMap()) {
			// Matches the whole name ignoring case: "cystic fibrosis" matches "Cystic fibrosis"
			// but "Cystic" does not. A null name matches nothing, and entries without a name are
			// skipped.
			if (phenotype.getPhenotype() != null && phenotype.getPhenotype().equalsIgnoreCase(conditionName)) {
				result.getPhenotypeMap().add(phenotype);
			}
		}
		return result;
	}

	@Override
	public PhenotypeMapList getConditions() {
		throw new UnsupportedOperationException("ConditionGeneMaintenanceServiceImpl.getConditions");
	}

	@Override
	public GeneMapList getGenesWithoutCondition() {
		throw new UnsupportedOperationException("ConditionGeneMaintenanceServiceImpl.getGenesWithoutCondition");
	}

	@Override
	public GeneMap getGeneByMim(int mimNumber) {
		throw new UnsupportedOperationException("ConditionGeneMaintenanceServiceImpl.getGeneByMim");
	}

	@Override
	public PhenotypeMapList getConditionsByName(String conditionName) {
		throw new UnsupportedOperationException("ConditionGeneMaintenanceServiceImpl.getConditionsByName(String)");
	}
}
