/*
 * Base class that builds an S3 client from an access key and a secret key, each read as UTF-8 text
 * from a classpath resource. Subclasses call init() before using conn.
 */
package com.norvivel.services.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.InputStream;
import java.security.Security;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.core.io.ClassPathResource;

public abstract class AWSConnector {

	/**
	 * Stays null until init() succeeds, so any S3 call made earlier fails.
	 */
	protected AmazonS3 conn;

	
	public void init() throws Exception {
		
        // Registers the Bouncy Castle provider with the JVM's security providers on each init()
        // call.
        Security.addProvider(new BouncyCastleProvider());
        //---AWS secret access key
        final String secretAccessKey;
        final String accessKey;
        
        InputStream secretAccessKeyFile = null;
        InputStream accessKeyFile = null;
        try {
        	secretAccessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_secret_access_key.txt").getInputStream();
        	accessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_access_key.txt").getInputStream();
            
            // The whole resource is used as read, without trimming, so any trailing newline
            // becomes part of the key.
            secretAccessKey = IOUtils.toString(secretAccessKeyFile, "UTF-8");
            accessKey = IOUtils.toString(accessKeyFile, "UTF-8");
            
       
		// The credentials are fixed at this point and returned unchanged for the client's whole
		// life.
		conn = new AmazonS3Client(new StaticCredentialsProvider(new AWSCredentials(){
	
					@Override
					public String getAWSSecretKey() {
						return secretAccessKey;
					}
					@Override
					public String getAWSAccessKeyId() {
						return accessKey;
					}
	
			}));
		} finally {
			// Both streams are closed quietly, including when the second one was never opened.
			IOUtils.closeQuietly(secretAccessKeyFile);
			IOUtils.closeQuietly(accessKeyFile);
		}
	}
	
	
}
