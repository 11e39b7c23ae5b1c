/*
 * Wires MedicineDAO into the generic BaseServiceImpl so Medicine records get its inherited
 * operations; the two overrides supply the DAO and logger that the base class obtains through
 * them.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.MedicineDAO;
import com.norvivel.persistence.models.story.Medicine;
import com.norvivel.services.MedicineService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writable transactions, unlike the read-only services here; all operations come from
 * BaseServiceImpl.
 */
@Transactional(propagation = Propagation.REQUIRED)
@Service("MedicineService") 
public class MedicineServiceImpl extends BaseServiceImpl<Medicine, Long> implements MedicineService<Long> {

	private static Logger logger = Logger
			.getLogger(MedicineServiceImpl.class);

	/**
	 * Package-private and field-injected; the base class reaches it only through getDAO, so a
	 * different DAO must still implement GenericDao<Medicine, Long>.
	 */
	@Autowired
	MedicineDAO medicineDao;
	
	@Override
	public GenericDao<Medicine, Long> getDAO() {
		return medicineDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

}
