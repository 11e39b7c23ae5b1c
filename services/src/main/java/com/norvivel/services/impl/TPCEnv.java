/*
 * Adds the bucket name that the TPC services read their files from to the connection inherited
 * from AWSConnector.
 */
package com.norvivel.services.impl;

public class TPCEnv extends AWSConnector {
	/** Bucket to store files with definitions */
	public String TPCBucketName = "norvivel-tpc-dev"; 
	
	public String getTPCBucketName() {
		return TPCBucketName;
	}

	public void setTPCBucketName(String tPCBucketName) {
		TPCBucketName = tPCBucketName;
	}
}
