/*
 * Builds an Amazon S3 client from an access key and a secret key read from classpath text files,
 * then signs time-limited download links with it. init must run before generateLink, because
 * generateLink reads the conn client that init sets. Subclasses share conn and env. Each key file
 * is looked up first under the web REST resources path, then under this package's own path.
 * Setting the endpoint system property points the client at another S3-compatible service.
 */
package com.norvivel.services.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.google.common.collect.ImmutableMap;

import java.io.InputStream;
import java.net.URL;
import java.security.Security;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.core.io.ClassPathResource;

public abstract class AWSConnector
{
	/** System property with the S3 endpoint to use in place of Amazon S3, e.g. http://127.0.0.1:9444. */
	public static final String ENDPOINT_PROPERTY = "norvivel.s3.endpoint";

	protected AmazonS3 conn;
	/**
	 * Holds both keys under s3fs_ names once init has run, and stays null before that.
	 */
	Map<String, ?> env = null;

	public void init() throws Exception
	{
		Security.addProvider(new BouncyCastleProvider());
		InputStream secretAccessKeyFile = null;
		InputStream accessKeyFile = null;
		try {
			// If this lookup throws, the error is swallowed and the finally block loads this
			// package's copy; an exception from that second lookup leaves init.
			try
			{
				secretAccessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_secret_access_key.txt").getInputStream();
			}
			catch (Exception ex)
			{
			}
			finally
			{
				if (secretAccessKeyFile == null)
					secretAccessKeyFile = new ClassPathResource("com/norvivel/services/impl/aws_secret_access_key.txt").getInputStream();
			}
			try
			{
				accessKeyFile = new ClassPathResource("com/norvivel/web/rest/resources/aws_access_key.txt").getInputStream();
			}
			catch (Exception ex)
			{
			}
			finally
			{
				if (accessKeyFile == null)
					accessKeyFile = new ClassPathResource("com/norvivel/services/impl/aws_access_key.txt").getInputStream();
			}
			// The file content less surrounding white space, such as a trailing line break, becomes the key.
			final String secretAccessKey = IOUtils.toString(secretAccessKeyFile, "UTF-8").trim();
			final String accessKey = IOUtils.toString(accessKeyFile, "UTF-8").trim();

			env = ImmutableMap.<String,Object>builder()
					.put("s3fs_access_key", accessKey)
					.put("s3fs_secret_key", secretAccessKey)
					.build();
			// The client uses us-east-1 (or the endpoint setting) with path-style bucket addressing.
			AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard();
			String endpoint = System.getProperty(ENDPOINT_PROPERTY);
			if (endpoint == null)
				builder.withRegion("us-east-1");
			else
				builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, "us-east-1"));
			// The credentials are fixed when init runs, so a change to the key files takes effect
			// only after init is called again.
			conn = builder.withCredentials(new AWSStaticCredentialsProvider(new AWSCredentials()
			{
				@Override
				public String getAWSSecretKey()
				{
					return secretAccessKey;
				}

				@Override
				public String getAWSAccessKeyId()
				{
					return accessKey;
				}
			})).withPathStyleAccessEnabled(true).build();
		} finally
		{
			// Both streams are closed whether init succeeds or fails; a stream that was never
			// opened is still null here, which closeQuietly ignores.
			IOUtils.closeQuietly(secretAccessKeyFile);
			IOUtils.closeQuietly(accessKeyFile);
		}
	}

	/**
	 * Signs a GET-style link for filePath that expires one hour after the call, so a call made at
	 * 10:15 gives a link that stops working at 11:15.
	 */
	public URL generateLink(String bucket, String filePath)
	{
		Calendar expiration = Calendar.getInstance();
		expiration.add(Calendar.HOUR_OF_DAY, 1);

		Date expirationDate = expiration.getTime();
		return conn.generatePresignedUrl("/" + bucket, filePath, expirationDate);
	}
}
