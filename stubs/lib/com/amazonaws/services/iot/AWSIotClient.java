// Stand-in for the AWS IoT Android SDK's control-plane client (com.amazonaws.services.iot), which
// is not available to this build. Written from the app's calls only (AwsMqttClient), which builds
// it but sends it no request.
package com.amazonaws.services.iot;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

/**
 * Holds the credentials and region an AWS IoT control-plane call would use.
 */
public class AWSIotClient {

    private final AWSCredentialsProvider credentialsProvider;
    private Region region;

    public AWSIotClient(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
