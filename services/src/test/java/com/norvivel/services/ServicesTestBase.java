package com.norvivel.services;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Workbook;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.norvivel.services.config.ServicesConfig;
import com.norvivel.services.impl.AWSConnector;
import com.norvivel.stubs.s3.LocalS3;

/**
 * Base of the tests: one S3 stand-in per test run, started before the program's own Spring
 * configuration, holding the TPC and condition-group files the loaders read at start:
 * TPCs 0 "default" and 7 "acme"; groups 1 "Group A" = {100100 master, 100200} and
 * 2 "Group B" = {100300 master}; TPC 0 sees group 1, TPC 7 both.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ServicesConfig.class)
public abstract class ServicesTestBase {

    protected static final String TPC_BUCKET = "norvivel-tpc-dev";
    protected static final AmazonS3 S3;

    static {
        try {
            LocalS3 local = LocalS3.start("local-access", "local-secret");
            System.setProperty(AWSConnector.ENDPOINT_PROPERTY, local.getEndpoint());
            S3 = AmazonS3ClientBuilder.standard()
                    .withEndpointConfiguration(new EndpointConfiguration(local.getEndpoint(), "us-east-1"))
                    .withPathStyleAccessEnabled(true)
                    .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("local-access", "local-secret")))
                    .build();
            put(TPC_BUCKET, "tpc.xml", "<tpcList><tpc id=\"0\" name=\"default\"/><tpc id=\"7\" name=\"acme\"/></tpcList>");
            put(TPC_BUCKET, "tpcgroups.xml", "<tpcGroups><tpc id=\"0\"><group>1</group></tpc>"
                    + "<tpc id=\"7\"><group>1</group><group>2</group></tpc></tpcGroups>");
            put("norvivel-groups", "groups.xml", "<groups>"
                    + "<group id=\"1\" name=\"Group A\"><item mim=\"100100\" master=\"true\"/><item mim=\"100200\"/></group>"
                    + "<group id=\"2\" name=\"Group B\"><item mim=\"100300\" master=\"true\"/></group></groups>");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Stores the text under bucket/key, creating the bucket when it is missing. */
    protected static void put(String bucket, String key, String content) {
        if (!S3.doesBucketExistV2(bucket)) {
            S3.createBucket(bucket);
        }
        S3.putObject(bucket, key, content);
    }

    /** Stores the workbook as an .xlsx/.xls file under bucket/key. */
    protected static void put(String bucket, String key, Workbook workbook) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        if (!S3.doesBucketExistV2(bucket)) {
            S3.createBucket(bucket);
        }
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(out.size());
        S3.putObject(bucket, key, new ByteArrayInputStream(out.toByteArray()), metadata);
    }
}
