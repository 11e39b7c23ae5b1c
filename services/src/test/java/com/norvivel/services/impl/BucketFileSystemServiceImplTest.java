/*
 * Checks the bucket-backed file service against one shared state. An object is written straight
 * into the service's own bucket and a directory is made through the service. The test then checks,
 * in turn, how keys map to paths, existence, listing, directory detection, reading through a link,
 * metadata and deletion.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.BucketFileSystemService;
import com.norvivel.services.ServicesTestBase;

public class BucketFileSystemServiceImplTest extends ServicesTestBase {

    @Autowired
    private BucketFileSystemService fs;

    @Test
    public void filesOfTheBucketAsPaths() throws Exception {
        String bucket = fs.getFileSystemBucketName();
        // put is inherited from ServicesTestBase. It stores the object before any service call, so
        // every later check sees it.
        put(bucket, "docs/a.txt", "hello s3fs");
        fs.createDir("docs/sub");

        assertEquals("/" + bucket + "/docs/a.txt", fs.getPath("docs/a.txt").toUri().getPath());
        assertTrue(fs.exist("docs/a.txt"));
        assertFalse(fs.exist("docs/b.txt"));
        List<Path> paths = fs.list("docs");
        // Exactly two entries are expected under "docs", the file and the "sub" directory, so
        // nothing else may sit under that prefix in the bucket.
        assertEquals(2, paths.size());
        Path file = paths.stream().filter(p -> p.toString().endsWith("a.txt")).findFirst().get();
        Path dir = paths.stream().filter(p -> p.toString().contains("sub")).findFirst().get();
        assertFalse(fs.isDirectory(file));
        assertTrue(fs.isDirectory(dir));
        try (InputStream in = fs.getLink(file).openStream()) {
            assertEquals("hello s3fs", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        // "hello s3fs" is ten single-byte UTF-8 characters, hence a content length of 10.
        assertEquals(10, fs.getMetadata(file).getContentLength());

        assertTrue(fs.deleteFile("docs/a.txt"));
        assertFalse(fs.exist("docs/a.txt"));
    }
}
