/*
 * Exposes an S3 bucket as a java.nio file system through the s3fs provider, so callers work with
 * its entries through the standard Files API. init runs after construction: it sets up the AWS
 * connection in AWSConnector, then opens the file system on the default S3 host or on the host of
 * the endpoint system property. Each path method puts the name under the bucket in
 * fileSystemBucketName, while getLink and getMetadata call the S3 client conn with the key cached
 * in an S3Path's attributes.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.norvivel.services.BucketFileSystemService;
import com.upplication.s3fs.S3Path;
import com.upplication.s3fs.attribute.S3BasicFileAttributes;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("BucketFileSystemService")
public class BucketFileSystemServiceImpl extends AWSConnector implements BucketFileSystemService 
{

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(BucketFileSystemServiceImpl.class);
	
	/**
	 * Stays null if init fails, so each path method relies on init having completed.
	 */
	FileSystem fileSystemAmazon = null;
	public String fileSystemBucketName = "norvivel-filesystem-dev";
	
	@Override
	@PostConstruct
	public void init()
	{
		try {
			super.init();
			// With the endpoint setting, s3fs opens on its host:port (s3fs needs the protocol upper case).
			URI endpoint = System.getProperty(ENDPOINT_PROPERTY) == null ? null : new URI(System.getProperty(ENDPOINT_PROPERTY));
			// A copy of the inherited env, so the s3fs-only keys added below stay out of the
			// shared map.
			Map<String, Object> fsEnv = new HashMap<>(env);
			if (endpoint != null) {
				fsEnv.put("s3fs_protocol", endpoint.getScheme().toUpperCase());
				fsEnv.put("s3fs_path_style_access", "true");
			}
			fileSystemAmazon = FileSystems.newFileSystem(new URI(endpoint == null ? "s3://s3-external-1.amazonaws.com/" : "s3://" + endpoint.getAuthority() + "/"), fsEnv, 
					Thread.currentThread().getContextClassLoader());
		} catch (Exception e) {
			logger.error("In init();", e);
		}
	}
	
	@Override
	public String getBucket() 
	{
		return null;
	}

	@Override
	public Path getPath(String fileName)
	{
		// With the default bucket, getPath("a/b.txt") gives /norvivel-filesystem-dev/a/b.txt, the
		// bucket being the first path element.
		return fileSystemAmazon.getPath("/"+ fileSystemBucketName, fileName );
	}

	@Override
	public boolean exist(String fileName)
	{
		Path dir = fileSystemAmazon.getPath("/"+ fileSystemBucketName, fileName );
		return Files.exists(dir);
	}

	@Override
	public boolean deleteFile(String name) throws IOException 
	{
		Path path = fileSystemAmazon.getPath("/"+ fileSystemBucketName, name );
		// Files.delete throws instead of returning when the entry is missing, so this method only
		// ever returns true.
		Files.delete(path);
		return true;
	}

	@Override
	public String getFileSystemBucketName() 
	{
		return fileSystemBucketName;
	}

	@Override
	public void setFileSystemBucketName(String fileSystemBucketName)
	{
		this.fileSystemBucketName = fileSystemBucketName;
	}

	@Override
	public Path createDir(String name) throws IOException 
	{
		// The trailing slash makes the key a directory-style key; Files.createDirectory throws if
		// the entry already exists.
		Path dir = fileSystemAmazon.getPath("/"+ fileSystemBucketName, name + "/");
		Files.createDirectory(dir);
		return dir;
	}

	@Override
	public List<Path> list(String path) throws IOException 
	{
		 Path dir = fileSystemAmazon.getPath("/"+ fileSystemBucketName, path + "/");		 
		 try (Stream<Path> entries = Files.list(dir)) {
			 return entries.collect(Collectors.toList());
		 }
	}

	@Override
	public boolean isDirectory(Path path) 
	{
		// The path must be an S3Path from this file system, otherwise the cast throws
		// ClassCastException.
		S3BasicFileAttributes sp = ((S3Path)path).getFileAttributes();
		// A path with no cached file attributes, or whose cached attributes say so, is a directory.
		if (sp == null || sp.isDirectory())
		{
			return true;
		} else	return false;		
	}

	@Override
	public URL getLink(Path path) 
	{
		S3BasicFileAttributes sp = ((S3Path)path).getFileAttributes();
		if (sp == null)
		{
			return null;
		}
		
		Calendar expirationDay = Calendar.getInstance();
		// Presigned links expire one hour after they are made.
		expirationDay.add(Calendar.HOUR_OF_DAY, 1);
		expirationDay.getTime();		
		return conn.generatePresignedUrl("/"+ fileSystemBucketName, sp.fileKey().toString(), expirationDay.getTime());
	}

	@Override
	public ObjectMetadata getMetadata(Path path) 
	{
		S3BasicFileAttributes sp = ((S3Path)path).getFileAttributes();
		if (sp != null)
		{
			return conn.getObjectMetadata("/"+ fileSystemBucketName, sp.fileKey().toString());
		}else
		{
			// Without cached attributes the path is looked up as a directory key: a path ending in
			// docs asks for the object docs/, built from the last name element only.
			return conn.getObjectMetadata("/"+ fileSystemBucketName, path.getFileName().toString() + "/");
		}
	}
	
}
