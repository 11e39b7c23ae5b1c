/*
 * Declares a Spring-managed service that provides the BucketFileSystemService operations (listing
 * a path, naming the bucket, checking that a directory exists, creating one) on top of
 * AWSConnector.
 */
package com.norvivel.services.impl;

import com.norvivel.services.BucketFileSystemService;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Path;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("BucketFileSystem")
public class BucketFileSystem extends AWSConnector implements BucketFileSystemService {
    private static Logger logger = Logger.getLogger(BucketFileSystem.class);
    FileSystem fileSystemAmazon = null;
    /**
     * Public static constant so other classes can share the bucket path; its value starts with a
     * slash.
     */
    public final static String BUCKETNAME = "/norvivel-filesystem";



    @Override
    public List<Path> list(String path) throws IOException {
        return null;
    }

    @Override
    public String getBucket() {
        return null;
    }


    @Override
    public boolean exist(String dirName) {
        return false;
    }

    @Override
    public Path createDir(String name) throws IOException {
        return null;
    }

}
