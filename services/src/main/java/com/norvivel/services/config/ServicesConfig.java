package com.norvivel.services.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import com.norvivel.persistence.config.PersistenceConfig;

/**
 * The start: creating a context on this class creates the data layer and every service.
 * Transactions use class proxies, so beans injected by their class get them too.
 */
@Configuration
@Import(PersistenceConfig.class)
@ComponentScan("com.norvivel.services")
@EnableTransactionManagement(proxyTargetClass = true)
public class ServicesConfig {
}
