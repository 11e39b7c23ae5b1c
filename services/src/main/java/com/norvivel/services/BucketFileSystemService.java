/*
 * File operations on an S3 bucket: existence checks, directory creation, listing and deletion by
 * relative name, plus Path-based URL links and object metadata, and getters and a setter for the
 * bucket names.
 */
package com.norvivel.services;

import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;

public interface BucketFileSystemService
{
	String getBucket();
	boolean exist(String relativeFileName);
	Path createDir(String relativeFileName) throws IOException;
	List<Path> list(String relativeFileName) throws IOException;
	boolean isDirectory(Path path);
	URL getLink(Path path);
	ObjectMetadata getMetadata(Path object);
	void setFileSystemBucketName(String bucketName);
	String getFileSystemBucketName();
	boolean deleteFile(String fileName) throws IOException;
	Path getPath(String filePath);
}
