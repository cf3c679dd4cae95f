/*
 * Builds an S3 client authorized by a Cognito caching credentials provider and starts downloads
 * through it. When ServerConfig returns an endpoint, the Cognito identity calls and the S3 client
 * both go to that endpoint instead of the default US East 1 services. downloadObject passes this
 * client, the callback and the object name to an S3DownloadTask.
 */
package com.vellavio.singlecue.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.vellavio.singlecue.config.ServerConfig;

public final class AwsStorageClient
{
	AmazonS3Client s3Client;
		
	public AwsStorageClient(Context context)
	{
		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), "COGNITO_IDENTITY_POOL_ID", Regions.US_EAST_1);
		// In the local environment Cognito and S3 are the local server's.
		String endpoint = ServerConfig.getAwsEndpoint(context);
		if (endpoint != null) {
			AmazonCognitoIdentityClient cognito = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
			cognito.setEndpoint(endpoint);
			// Replaces the first provider so that identity requests go through a Cognito client
			// aimed at the custom endpoint.
			credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), null, "COGNITO_IDENTITY_POOL_ID", null, null, cognito, null);
		}

		new AmazonSQSClient(credentialsProvider);
		s3Client = new AmazonS3Client(credentialsProvider);
		if (endpoint != null) {
			s3Client.setEndpoint(endpoint);
		}
	}
	
	public void downloadObject(String name, S3DownloadCallback callback)
	{
		// The thread pool executor lets several downloads run at once instead of queuing on
		// AsyncTask's serial default.
		new S3DownloadTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{name});		
	}
	
	
}
