// Stand-in for a Play services safe-parcelable answering a connection.
package services;

import android.os.Bundle;

import features.FeatureInfo;

/** A connection's answer: extras, features, status and configuration. */
public class ResponseEnvelope {
    public Bundle extras;
    public FeatureInfo[] features;
    public int status;
    public FeatureConfig config;
}
