// Stand-in for Amazon S3 used for local runs and tests: serves the S3 REST API on 127.0.0.1 from memory.
package com.norvivel.stubs.s3;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.slf4j.LoggerFactory;

/**
 * An in-process S3 endpoint on 127.0.0.1, backed by s3proxy over the in-memory jclouds
 * {@code transient} blob store. Nothing is written to disk and no configuration file is read;
 * each instance has its own empty store, which is dropped by {@link #stop()}.
 *
 * <p>Requests must be signed (AWS signature V2 or V4, headers or presigned query string) with
 * the access key and secret key given to {@code start}. Clients should use path-style
 * addressing ({@code http://127.0.0.1:<port>/<bucket>/<key>}) and any region, e.g. us-east-1.
 *
 * <pre>
 * LocalS3 s3 = LocalS3.start("local-access", "local-secret");
 * try {
 *     String endpoint = s3.getEndpoint();   // http://127.0.0.1:&lt;port&gt;
 *     ...
 * } finally {
 *     s3.stop();
 * }
 * </pre>
 */
public final class LocalS3
{
	public static final int DEFAULT_PORT = 9444;
	public static final String DEFAULT_ACCESS_KEY = "local-access";
	public static final String DEFAULT_SECRET_KEY = "local-secret";

	private static final String HOST = "127.0.0.1";

	private final S3Proxy proxy;
	private final BlobStoreContext context;

	private LocalS3(S3Proxy proxy, BlobStoreContext context)
	{
		this.proxy = proxy;
		this.context = context;
	}

	/** Starts on a free port of 127.0.0.1. */
	public static LocalS3 start(String accessKey, String secretKey) throws Exception
	{
		return start(0, accessKey, secretKey);
	}

	/** Starts on the given port of 127.0.0.1; port 0 picks a free one. */
	public static LocalS3 start(int port, String accessKey, String secretKey) throws Exception
	{
		quietLogging();

		// The transient store is jclouds' in-memory provider; its own credentials are never checked.
		BlobStoreContext context = ContextBuilder.newBuilder("transient")
				.credentials("identity", "credential")
				.build(BlobStoreContext.class);
		S3Proxy proxy = null;
		try
		{
			proxy = S3Proxy.builder()
					.blobStore(context.getBlobStore())
					.endpoint(URI.create("http://" + HOST + ":" + port))
					.awsAuthentication(AuthenticationType.AWS_V2_OR_V4, accessKey, secretKey)
					.build();
			proxy.start();
			return new LocalS3(proxy, context);
		}
		catch (Exception | Error e)
		{
			if (proxy != null)
			{
				try { proxy.stop(); } catch (Exception suppressed) { e.addSuppressed(suppressed); }
			}
			context.close();
			throw e;
		}
	}

	/** The base URL, {@code http://127.0.0.1:<port>}, with no trailing slash. */
	public String getEndpoint()
	{
		return "http://" + HOST + ":" + proxy.getPort();
	}

	/** Creates a bucket directly in the store (no request signing needed); true if it was new. */
	public boolean createBucket(String name)
	{
		return context.getBlobStore().createContainerInLocation(null, name);
	}

	/** Stops the server and drops all content. */
	public void stop()
	{
		try
		{
			proxy.stop();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("could not stop the local S3 server", e);
		}
		finally
		{
			context.close();
		}
	}

	/**
	 * Runs until killed: args are [port (default 9444)] [access key] [secret key] [bucket ...];
	 * the buckets named after the keys are created empty at start.
	 */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String accessKey = args.length > 1 ? args[1] : DEFAULT_ACCESS_KEY;
		String secretKey = args.length > 2 ? args[2] : DEFAULT_SECRET_KEY;
		LocalS3 s3 = start(port, accessKey, secretKey);
		for (int i = 3; i < args.length; i++)
			s3.createBucket(args[i]);
		Runtime.getRuntime().addShutdownHook(new Thread(s3::stop, "local-s3-stop"));
		System.out.println("Local S3 stand-in listening on " + s3.getEndpoint()
				+ " (access key \"" + accessKey + "\", secret key \"" + secretKey + "\", path-style, region us-east-1)");
		System.out.flush();
		new CountDownLatch(1).await();
	}

	/**
	 * s3proxy binds slf4j to logback, whose default without a logback.xml is DEBUG for everything.
	 * Loggers of the server parts that nobody has configured are set to WARN here.
	 */
	private static void quietLogging()
	{
		try
		{
			if (!(LoggerFactory.getILoggerFactory() instanceof ch.qos.logback.classic.LoggerContext))
				return;
			for (String name : new String[] { "org.gaul", "org.eclipse.jetty", "jclouds", "org.jclouds" })
			{
				ch.qos.logback.classic.Logger logger =
						(ch.qos.logback.classic.Logger) LoggerFactory.getLogger(name);
				if (logger.getLevel() == null)
					logger.setLevel(ch.qos.logback.classic.Level.WARN);
			}
		}
		catch (LinkageError noLogback)
		{
			// Another slf4j binding is in use; its own configuration applies.
		}
	}
}
