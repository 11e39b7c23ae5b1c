/*
 * Wires the data layer. An in-memory H2 data source feeds a Hibernate session factory built from
 * the annotated models, and that factory backs the transaction manager. The component scan picks
 * up the repository DAOs, which get the factory injected.
 */
package com.norvivel.persistence.config;

import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;

/**
 * The data layer: an H2 database in memory, a Hibernate session factory over the entity packages,
 * the transaction manager, and the DAOs.
 */
@Configuration
@ComponentScan("com.norvivel.persistence.dao")
public class PersistenceConfig {

    @Bean
    public DataSource dataSource() {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs. Without
        // it, the database and its schema would be dropped once the last open connection closed.
        DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:h2:mem:norvivel;DB_CLOSE_DELAY=-1", "sa", "");
        ds.setDriverClassName("org.h2.Driver");
        return ds;
    }

    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
        // This is a factory bean, so the SessionFactory parameter of transactionManager receives
        // the factory it builds.
        LocalSessionFactoryBean sf = new LocalSessionFactoryBean();
        sf.setDataSource(dataSource);
        sf.setPackagesToScan("com.norvivel.persistence.models");
        Properties p = new Properties();
        p.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        // "create" builds the schema from the entities at startup, so each run begins with empty
        // tables.
        p.setProperty("hibernate.hbm2ddl.auto", "create");
        // A failing DDL statement stops startup instead of only being logged.
        p.setProperty("hibernate.hbm2ddl.halt_on_error", "true");
        // Every table and column name is quoted, so entity names that are SQL reserved words still
        // map.
        p.setProperty("hibernate.globally_quoted_identifiers", "true");
        sf.setHibernateProperties(p);
        return sf;
    }

    @Bean
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
        return new HibernateTransactionManager(sessionFactory);
    }
}
