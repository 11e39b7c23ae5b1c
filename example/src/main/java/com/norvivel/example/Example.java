package com.norvivel.example;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.norvivel.persistence.models.vogmask.VogmaskCode;
import com.norvivel.services.VogmaskCodeService;
import com.norvivel.services.config.ServicesConfig;

/** Opens the services' own Spring configuration and calls a few jobs, printing what they return. */
public class Example {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(ServicesConfig.class)) {
            VogmaskCodeService<Integer> vogmask = ctx.getBean(VogmaskCodeService.class);
            for (String text : new String[] {"VOG-001", "VOG-002"}) {
                VogmaskCode code = new VogmaskCode();
                code.setCode(text);
                vogmask.add(code);
            }
            String claimed = vogmask.retrieveCodeForUser(42);
            VogmaskCode owned = vogmask.getVogmaskCodeByUser(42);
            System.out.println("Vogmask code claimed for user 42: " + claimed
                    + " (used=" + owned.isUsed() + ", owner=" + owned.getOwner_user_id() + ")");
        }
    }
}
