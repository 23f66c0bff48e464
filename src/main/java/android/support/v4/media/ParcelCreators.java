package android.support.v4.media;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.q0_2;
import androidx.leanback.widget.o_2;
import androidx.leanback.widget.p_2;
import androidx.versionedparcelable.ParcelImpl;

import access.LibraryAccess;

import callbacks.CallbackConstants;
import callbacks.CallbackWrapper;
import callbacks.ServiceCallback;
import callbacks.ServiceCallbackProxy;

import services.ConnectionOptions;
import services.FeatureConfig;
import services.GetServiceRequest;
import services.LocationRequest;
import services.LocationResult;
import services.ResponseEnvelope;

import com.google.android.gms.common.api.Scope;

import features.FeatureInfo;

import parcelreader.SafeParcelReader;
import parcelwriter.SafeParcelWriter;

import java.util.ArrayList;

import views.CheckableSavedState;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelCreators implements Parcelable.Creator {
    public final int type;
    public ParcelCreators(int type) {
        this.type = type;
    }

    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel out, int flags) {
        // 20293 is the id that marks the object header
        int start = SafeParcelWriter.beginField(out, 20293);
        int version = getServiceRequest.version;
        SafeParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(version);
        int serviceId = getServiceRequest.serviceId;
        SafeParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(serviceId);
        int clientVersion = getServiceRequest.clientVersion;
        SafeParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(clientVersion);
        SafeParcelWriter.writeString(out, 4, getServiceRequest.callingPackage);
        IBinder iBinder = getServiceRequest.binder;
        if (iBinder != null) {
            int binderStart = SafeParcelWriter.beginField(out, 5);
            out.writeStrongBinder(iBinder);
            SafeParcelWriter.finishField(out, binderStart);
        }
        SafeParcelWriter.writeTypedArray(out, 6, getServiceRequest.scopes, flags);
        Bundle bundle = getServiceRequest.extras;
        if (bundle != null) {
            int bundleStart = SafeParcelWriter.beginField(out, 7);
            out.writeBundle(bundle);
            SafeParcelWriter.finishField(out, bundleStart);
        }
        SafeParcelWriter.writeParcelable(out, 8, getServiceRequest.account, flags);
        SafeParcelWriter.writeTypedArray(out, 10, getServiceRequest.defaultFeatures, flags);
        SafeParcelWriter.writeTypedArray(out, 11, getServiceRequest.apiFeatures, flags);
        boolean telemetryRequested = getServiceRequest.telemetryRequested;
        SafeParcelWriter.writeHeader(out, 12, 4);
        out.writeInt(telemetryRequested ? 1 : 0);
        int requestType = getServiceRequest.requestType;
        SafeParcelWriter.writeHeader(out, 13, 4);
        out.writeInt(requestType);
        boolean attributionEnabled = getServiceRequest.attributionEnabled;
        SafeParcelWriter.writeHeader(out, 14, 4);
        out.writeInt(attributionEnabled ? 1 : 0);
        SafeParcelWriter.writeString(out, 15, getServiceRequest.attributionTag);
        SafeParcelWriter.finishField(out, start);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat.MediaItem(parcel);
            case 1: {
                Object descriptionObj = MediaDescription.CREATOR.createFromParcel(parcel);
                MediaDescriptionCompat compat = null;
                if (descriptionObj != null) {
                    MediaDescription description = (MediaDescription) descriptionObj;
                    String mediaId = description.getMediaId();
                    CharSequence title = description.getTitle();
                    CharSequence subtitle = description.getSubtitle();
                    CharSequence descriptionText = description.getDescription();
                    Bitmap iconBitmap = description.getIconBitmap();
                    Uri iconUri = description.getIconUri();
                    Bundle extras = description.getExtras();
                    Uri mediaUri;
                    if (extras != null) {
                        extras.setClassLoader(MediaSessionCompat.class.getClassLoader());
                        mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    if (mediaUri != null) {
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    Uri resolvedUri = mediaUri == null ? description.getMediaUri() : mediaUri;
                    compat = new MediaDescriptionCompat(mediaId, title, subtitle,
                            descriptionText, iconBitmap, iconUri, extras, resolvedUri);
                    LibraryAccess.set(compat, "mDescriptionObj", descriptionObj);
                }
                return compat;
            }
            case 2:
                return new MediaMetadataCompat(parcel);
            case 3:
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 4:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 5:
                return new MediaSessionCompat.ResultReceiverWrapper(ResultReceiver.CREATOR.createFromParcel(parcel));
            case 6:
                return MediaSessionCompat.Token.CREATOR.createFromParcel(parcel);
            case 7:
                return new ParcelableVolumeInfo(parcel);
            case 8:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 9:
                return androidx.activity.result.ActivityResult.CREATOR.createFromParcel(parcel);
            case 10: {
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(senderParcelable);
                IntentSender sender = (IntentSender) senderParcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest.Builder(sender).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build();
            }
            case 11:
                return new androidx.fragment.app.b_2(parcel);
            case 12:
                return new androidx.fragment.app.c_2(parcel);
            case 13: {
                h0_2 fragmentInfo = new h0_2();
                fragmentInfo.who = parcel.readString();
                fragmentInfo.requestCode = parcel.readInt();
                return fragmentInfo;
            }
            case 14: {
                m0_2 managerState = new m0_2();
                managerState.primaryNavActiveWho = null;
                managerState.backStackStateKeys = new ArrayList<>();
                managerState.backStackStates = new ArrayList<>();
                managerState.active = parcel.createStringArrayList();
                managerState.added = parcel.createStringArrayList();
                managerState.backStack = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR);
                managerState.backStackIndex = parcel.readInt();
                managerState.primaryNavActiveWho = parcel.readString();
                managerState.backStackStateKeys = parcel.createStringArrayList();
                managerState.backStackStates = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR);
                managerState.launchedFragments = parcel.createTypedArrayList(h0_2.CREATOR);
                return managerState;
            }
            case 15:
                return new q0_2(parcel);
            case 16: {
                o_2 presenterState = new o_2();
                presenterState.childStates = Bundle.EMPTY;
                presenterState.index = parcel.readInt();
                presenterState.childStates = parcel.readBundle(p_2.class.getClassLoader());
                return presenterState;
            }
            case 17: {
                CallbackWrapper callbackWrapper = new CallbackWrapper();
                IBinder binder = parcel.readStrongBinder();
                int code = CallbackConstants.code;
                ServiceCallback callback = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(ServiceCallback.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof ServiceCallback) {
                        callback = (ServiceCallback) localInterface;
                    } else {
                        ServiceCallbackProxy proxy = new ServiceCallbackProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                callbackWrapper.callback = callback;
                return callbackWrapper;
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        Parcelable.Creator<LocationRequest> creator = LocationRequest.CREATOR;
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            list = parcel.createTypedArrayList(creator);
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            list = null;
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(version, list);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int count = -1;
                long startTime = 0;
                long endTime = 0;
                int requestId = 0;
                int status = 0;
                int flags = 0;
                int type = 0;
                String name = null;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            requestId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            status = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            flags = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            SafeParcelReader.ensureSize(parcel, header, 8);
                            startTime = parcel.readLong();
                            break;
                        case 5:
                            SafeParcelReader.ensureSize(parcel, header, 8);
                            endTime = parcel.readLong();
                            break;
                        case 6:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            tag = SafeParcelReader.createString(parcel, header);
                            break;
                        case '\b':
                            type = SafeParcelReader.readInt(parcel, header);
                            break;
                        case '\t':
                            count = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LocationRequest(requestId, status, flags, startTime, endTime, name, tag, type, count);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean optionEnabled = false;
                boolean optionRequired = false;
                int minValue = 0;
                int maxValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 2) {
                        optionEnabled = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        optionRequired = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 4) {
                        minValue = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        maxValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionOptions(version, optionEnabled, optionRequired, minValue, maxValue);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                FeatureInfo[] featureArray = null;
                int status = 0;
                FeatureConfig featureConfig = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            bundle = parcel.readBundle();
                            parcel.setDataPosition(dataPosition + size);
                        } else {
                            bundle = null;
                        }
                    } else if (field == 2) {
                        featureArray = (FeatureInfo[]) SafeParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                    } else if (field == 3) {
                        status = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        featureConfig = (FeatureConfig) SafeParcelReader.createParcelable(parcel, header, FeatureConfig.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                ResponseEnvelope responseEnvelope = new ResponseEnvelope();
                responseEnvelope.extras = bundle;
                responseEnvelope.features = featureArray;
                responseEnvelope.status = status;
                responseEnvelope.config = featureConfig;
                return responseEnvelope;
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean enabled = false;
                boolean required = false;
                int maxMethods = 0;
                int[] includedMethods = null;
                ConnectionOptions connectionOptions = null;
                int[] excludedMethods = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            connectionOptions = (ConnectionOptions) SafeParcelReader.createParcelable(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        case 2:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            required = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            int includedSize = SafeParcelReader.readSize(parcel, header);
                            int includedPosition = parcel.dataPosition();
                            if (includedSize != 0) {
                                includedMethods = parcel.createIntArray();
                                parcel.setDataPosition(includedPosition + includedSize);
                                break;
                            } else {
                                includedMethods = null;
                                break;
                            }
                        case 5:
                            maxMethods = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            int excludedSize = SafeParcelReader.readSize(parcel, header);
                            int excludedPosition = parcel.dataPosition();
                            if (excludedSize != 0) {
                                excludedMethods = parcel.createIntArray();
                                parcel.setDataPosition(excludedPosition + excludedSize);
                                break;
                            } else {
                                excludedMethods = null;
                                break;
                            }
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new FeatureConfig(connectionOptions, enabled, required, includedMethods, maxMethods, excludedMethods);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle extras = new Bundle();
                Scope[] scopes = GetServiceRequest.DEFAULT_SCOPES;
                FeatureInfo[] defaultFeatures = GetServiceRequest.DEFAULT_FEATURES;
                FeatureInfo[] apiFeatures = defaultFeatures;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean telemetryRequested = false;
                int requestType = 0;
                boolean attributionEnabled = false;
                String callingPackage = null;
                IBinder iBinder = null;
                Account account = null;
                String attributionTag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            callingPackage = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            int binderSize = SafeParcelReader.readSize(parcel, header);
                            int binderPosition = parcel.dataPosition();
                            if (binderSize != 0) {
                                iBinder = parcel.readStrongBinder();
                                parcel.setDataPosition(binderPosition + binderSize);
                                break;
                            } else {
                                iBinder = null;
                                break;
                            }
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case '\u0007':
                            int bundleSize = SafeParcelReader.readSize(parcel, header);
                            int bundlePosition = parcel.dataPosition();
                            if (bundleSize != 0) {
                                extras = parcel.readBundle();
                                parcel.setDataPosition(bundlePosition + bundleSize);
                                break;
                            } else {
                                extras = null;
                                break;
                            }
                        case '\b':
                            account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case '\n':
                            defaultFeatures = (FeatureInfo[]) SafeParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (FeatureInfo[]) SafeParcelReader.createTypedArray(parcel, header, FeatureInfo.CREATOR);
                            break;
                        case '\f':
                            telemetryRequested = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            requestType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            attributionEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            attributionTag = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, iBinder, scopes, extras, account, defaultFeatures, apiFeatures, telemetryRequested, requestType, attributionEnabled, attributionTag);
            }
            case 24: {
                return com.google.android.material.datepicker.CalendarConstraints.CREATOR.createFromParcel(parcel);
            }
            case 25:
                return com.google.android.material.datepicker.DateValidatorPointForward.from(parcel.readLong());
            case 26:
                return com.google.android.material.datepicker.p_2.create(parcel.readInt(), parcel.readInt());
            case 27:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 28:
                return new pl.droidsonroids.gif.d_2(parcel);
            default: {
                CheckableSavedState lockDialog = new CheckableSavedState(parcel);
                lockDialog.checked = parcel.readByte() != 0;
                return lockDialog;
            }
        }
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new MediaBrowserCompat.MediaItem[size];
            case 1:
                return new MediaDescriptionCompat[size];
            case 2:
                return new MediaMetadataCompat[size];
            case 3:
                return new RatingCompat[size];
            case 4:
                return new MediaSessionCompat.QueueItem[size];
            case 5:
                return new MediaSessionCompat.ResultReceiverWrapper[size];
            case 6:
                return new MediaSessionCompat.Token[size];
            case 7:
                return new ParcelableVolumeInfo[size];
            case 8:
                return new PlaybackStateCompat[size];
            case 9:
                return new androidx.activity.result.ActivityResult[size];
            case 10:
                return new IntentSenderRequest[size];
            case 11:
                return new androidx.fragment.app.b_2[size];
            case 12:
                return new androidx.fragment.app.c_2[size];
            case 13:
                return new h0_2[size];
            case 14:
                return new m0_2[size];
            case 15:
                return new q0_2[size];
            case 16:
                return new o_2[size];
            case 17:
                return new CallbackWrapper[size];
            case 18:
                return new LocationResult[size];
            case 19:
                return new LocationRequest[size];
            case 20:
                return new ConnectionOptions[size];
            case 21:
                return new ResponseEnvelope[size];
            case 22:
                return new FeatureConfig[size];
            case 23:
                return new GetServiceRequest[size];
            case 24:
                return new com.google.android.material.datepicker.CalendarConstraints[size];
            case 25:
                return new com.google.android.material.datepicker.DateValidatorPointForward[size];
            case 26:
                return new com.google.android.material.datepicker.p_2[size];
            case 27:
                return new ParcelImpl[size];
            case 28:
                return new pl.droidsonroids.gif.d_2[size];
            default:
                return new CheckableSavedState[size];
        }
    }
}
