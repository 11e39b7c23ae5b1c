/*
 * Runs a few service calls against a local S3 server. It starts the server, puts small XML files
 * into two buckets, builds the services' Spring context, and prints a TPC lookup, a group master
 * lookup and a code claim. The endpoint property and the bucket contents are in place before the
 * context is created. The server is stopped only after the context has closed.
 */
package com.norvivel.example;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

import com.norvivel.persistence.models.vogmask.VogmaskCode;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;
import com.norvivel.services.VogmaskCodeService;
import com.norvivel.services.config.ServicesConfig;
import com.norvivel.services.impl.AWSConnector;
import com.norvivel.stubs.s3.LocalS3;

/**
 * Starts the S3 stand-in, puts the files the loaders read into it, opens the services' own Spring
 * configuration and calls a few jobs, printing what they return.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        LocalS3 local = LocalS3.start("local-access", "local-secret");
        // This is set before any bean exists, so a connector that reads this property during
        // startup already sees the local endpoint.
        System.setProperty(AWSConnector.ENDPOINT_PROPERTY, local.getEndpoint());
        // Path-style access keeps the bucket name in the URL path, since host names built from
        // bucket names would not reach a local address. The keys match the ones the server was
        // started with.
        AmazonS3 s3 = AmazonS3ClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration(local.getEndpoint(), "us-east-1"))
                .withPathStyleAccessEnabled(true)
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("local-access", "local-secret")))
                .build();
        s3.createBucket("norvivel-tpc-dev");
        s3.putObject("norvivel-tpc-dev", "tpc.xml", "<tpcList><tpc id=\"0\" name=\"default\"/><tpc id=\"7\" name=\"acme\"/></tpcList>");
        s3.putObject("norvivel-tpc-dev", "tpcgroups.xml", "<tpcGroups><tpc id=\"7\"><group>1</group></tpc></tpcGroups>");
        s3.createBucket("norvivel-groups");
        // Group 1 marks 100100 as master, and tpcgroups.xml links TPC 7 to group 1, so the seeded
        // data ties 100200 in TPC 7 to master 100100.
        s3.putObject("norvivel-groups", "groups.xml", "<groups><group id=\"1\" name=\"Group A\"><item mim=\"100100\" master=\"true\"/><item mim=\"100200\"/></group></groups>");
        // The context is closed before the finally block runs, so beans shut down while the server
        // is still up.
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(ServicesConfig.class)) {
            TpcService tpcService = ctx.getBean(TpcService.class);
            System.out.println("TPCs: " + tpcService.getAllTPCs().size() + ", id of \"acme\": " + tpcService.getTPCId("acme"));
            System.out.println("Master MIM of 100200 in TPC 7: " + ctx.getBean(TPCGroupsService.class).getMasterMimNumber(100200, 7));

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
        } finally {
            local.stop();
        }
    }
}
