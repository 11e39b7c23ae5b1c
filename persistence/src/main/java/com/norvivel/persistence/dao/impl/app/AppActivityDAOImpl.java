/*
 * Repository bean for AppActivity entities, offering only the inherited generic Hibernate access.
 */
package com.norvivel.persistence.dao.impl.app;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.app.AppActivityDAO;
import com.norvivel.persistence.models.appactivity.AppActivity;

@Repository
public class AppActivityDAOImpl extends GenericDaoHibernateImpl<AppActivity, Long> implements AppActivityDAO {
}
