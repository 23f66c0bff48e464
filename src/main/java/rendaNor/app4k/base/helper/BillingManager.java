/*
 * Serves two unrelated roles, and the constructor picks which one. Built with an activity and a
 * BillingCallback, it creates a billing client with itself as the purchase listener. Purchase
 * updates then pass through onPurchasesUpdated and acknowledgePurchase, with
 * PurchaseResponseHandler carrying results back, and each one ends in onSuccess, onError or only a
 * log. Built with a File, it keeps an AtomicFile, and the interface methods store a versioned list
 * of entries (id, key, metadata) followed by a sum of hashes that g() checks; g() discards the
 * file when that check fails. The same fields hold different things in each role, so the methods
 * of one role cast fields to types that only the other role stores.
 */
package rendaNor.app4k.base.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.android.billingclient.api.Purchase;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.media3.common.util.Util;

import org.json.JSONObject;

public final class BillingManager implements q1.n_2 {
    /**
     * In billing mode this holds the BillingCallback. g() reads it as the SecretKeySpec for
     * decryption, and the File constructor leaves it null.
     */
    public final Object listener;
    /**
     * Holds the billing client in activity mode or an AtomicFile in file mode; every method casts
     * it to the type its own role expects.
     */
    public final Object client;
    /**
     * Holds the activity used to launch billing flows. g() casts it to a Cipher, and a null cipher
     * makes an encrypted file count as invalid.
     */
    public final Object context;
    /**
     * In file mode this is the buffered output object that a() reuses across writes; in billing
     * mode it is the product details that launchBillingFlow needs.
     */
    public Object cachedValue;
    /**
     * In billing mode, launchBillingFlow will not start while this is false. In file mode it marks
     * changes not yet written: c() and f() set it, and only a complete a() clears it.
     */
    public boolean ready;

    public BillingManager(androidx.appcompat.app.AppCompatActivity context, BillingCallback listener) {
        this.ready = false;
        this.context = context;
        this.listener = listener;
        androidx.emoji2.text.g builder = new androidx.emoji2.text.g(context);
        builder.b = this;
        builder.a = new a9.f_2();
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else if ((BillingManager) builder.b == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else if ((a9.f_2) builder.a == null) {
            throw new IllegalArgumentException(
                    "Pending purchases for one-time products must be supported."
            );
        } else {
            i4.a_2 billingClient;
            if ((BillingManager) builder.b != null) {
                a9.f_2 pending = (a9.f_2) builder.a;
                BillingManager listener1 = (BillingManager) builder.b;
                // builder.a() decides which client class is built; both receive the same pending
                // object, context, listener and builder.
                if (builder.a()) {
                    billingClient = new i4.r_2(pending, context, listener1, builder);
                } else {
                    billingClient = new i4.a_2(pending, context, listener1, builder);
                }
            } else {
                a9.f_2 pending = (a9.f_2) builder.a;
                if (builder.a()) {
                    billingClient = new i4.r_2(pending, context, builder);
                } else {
                    billingClient = new i4.a_2(pending, context, builder);
                }
            }

            // The client is stored before e() is called on it with a callback wrapping this
            // manager, so anything reached through that callback already sees client set.
            this.client = billingClient;
            ((i4.a_2) this.client).e(new f3.c_2(29, this));
        }
    }

    /**
     * File mode: the AtomicFile becomes client, and cachedValue and ready start at null and false.
     */
    public BillingManager(File file) {
        this.context = null;
        this.listener = null;
        this.client = new androidx.media3.common.util.AtomicFile(file);
    }

    /**
     * Combines id, key and metadata with the usual times-31 scheme. For id 3 and key "k" (hashCode
     * 107): 3*31+107 = 200. Before version 2 the content length is folded into an int, so a length
     * of 100 gives 200*31+100 = 6300. From version 2 on, the metadata's own hashCode is used
     * instead of the length.
     */
    public static int entryHash(q1.l_2 entry, int version) {
        int hash = entry.a;
        int result = hash * 31 + entry.b.hashCode();
        if (version < 2) {
            long length = androidx.media3.datasource.cache.ContentMetadata.getContentLength(entry.e);
            hash = (int) (length ^ length >>> 32);
            return result * 31 + hash;
        } else {
            hash = entry.e.hashCode();
            return result * 31 + hash;
        }
    }

    /**
     * Reads one entry in the order a() writes it: int id, UTF key, then metadata. Files older than
     * version 2 store only a long length, which is rebuilt as metadata holding just exo_len, so
     * entryHash on the result sees that same length.
     */
    public static q1.l_2 readEntry(int version, DataInputStream input) throws IOException {
        int id = input.readInt();
        String key = input.readUTF();
        final androidx.media3.datasource.cache.DefaultContentMetadata metadata;
        if (version < 2) {
            long length = input.readLong();
            androidx.media3.datasource.cache.ContentMetadataMutations mutations = new androidx.media3.datasource.cache.ContentMetadataMutations();
            mutations.set("exo_len", length);
            metadata = androidx.media3.datasource.cache.DefaultContentMetadata.EMPTY.copyWithMutationsApplied(mutations);
        } else {
            metadata = b2.l_2.h(input);
        }

        return new q1.l_2(id, key, metadata);
    }

    @Override
    public void a(HashMap data) throws IOException {
        androidx.media3.common.util.AtomicFile file = (androidx.media3.common.util.AtomicFile) this.client;
        DataOutputStream output = null;
        try {
            java.io.OutputStream fileStream = file.startWrite();
            q1.r_2 buffer = (q1.r_2) this.cachedValue;
            // The first write wraps the stream in a new object; later writes hand the new stream
            // to the cached one instead of allocating again.
            if (buffer == null) {
                this.cachedValue = new q1.r_2(fileStream);
            } else {
                buffer.a(fileStream);
            }

            buffer = (q1.r_2) this.cachedValue;
            output = new DataOutputStream(buffer);
            output.writeInt(2);
            output.writeInt(0);
            output.writeInt(data.size());
            Iterator iterator = data.values().iterator();

            int hash = 0;
            while (iterator.hasNext()) {
                q1.l_2 entry = (q1.l_2) iterator.next();
                output.writeInt(entry.a);
                output.writeUTF(entry.b);
                // Metadata is written here by b2.l_2.i; readEntry reads version 2 metadata through
                // b2.l_2.h.
                b2.l_2.i(entry.e, output);
                hash += entryHash(entry, 2);
            }

            output.writeInt(hash);
            // Closing flushes the buffered bytes before endWrite commits the new file. On any
            // failure the stream is closed quietly and the error rethrown, so ready stays set and
            // a later d() writes again.
            output.close();
            file.endWrite(output);
        } catch (Throwable e) {
            Util.closeQuietly(output);
            throw e;
        }

        int ignored = Util.SDK_INT;
        // This is reached only after a complete write, so the pending changes are now on disk.
        this.ready = false;
    }

    @Override
    public boolean b() {
        return ((androidx.media3.common.util.AtomicFile) this.client).exists();
    }

    @Override
    public void c(q1.l_2 entry) {
        this.ready = true;
    }

    @Override
    public void d(HashMap data) throws IOException {
        if (this.ready) {
            this.a(data);
        }
    }

    @Override
    public void e(long value) {
    }

    @Override
    public void f(q1.l_2 entry, boolean flag) {
        ready = true;
    }

    @Override
    public void g(HashMap map, SparseArray array) {
        boolean unchanged;
        if (!this.ready) {
            unchanged = true;
        } else {
            unchanged = false;
        }

        androidx.media3.common.util.Assertions.checkState(unchanged);
        Cipher cipher = (Cipher) this.context;
        androidx.media3.common.util.AtomicFile files = (androidx.media3.common.util.AtomicFile) this.client;
        if (!files.exists()) {
            return;
        }

        DataInputStream input = null;

        // Leaving either labeled block drops the stored entries and files.
        readFailed:
        {
            DataInputStream input1;
            invalid:
            {
                DataInputStream current = null;
                try {
                    current = input;

                    BufferedInputStream buffered = new BufferedInputStream(files.openRead());
                    input1 = new DataInputStream(buffered);
                    input = input1;
                    current = input1;
                    int version = input1.readInt();
                    // Versions 0 through 2 are accepted; any other value makes the file invalid.
                    if (version < 0 || version > 2) {
                        break invalid;
                    }
                    // Bit 1 of the flags word marks an encrypted body; a() always writes 0 here,
                    // so files it produces take the plain path.
                    if ((input1.readInt() & 1) != 0) {
                        if (cipher == null) {
                            break invalid;
                        }

                        // The 16-byte IV is stored in clear right after the flags. Everything
                        // after it is read through the cipher, which is initialised in decrypt
                        // mode (2) with the key held in listener.
                        byte[] ivBytes = new byte[16];
                        input1.readFully(ivBytes);
                        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                        try {
                            SecretKeySpec key = (SecretKeySpec) this.listener;
                            int ignored = Util.SDK_INT;
                            cipher.init(2, key, ivSpec);
                        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                            // Key or parameter errors become IllegalStateException, which the
                            // Throwable handler below closes and rethrows without clearing the
                            // collections.
                            throw new IllegalStateException(e);
                        }

                        input1 = new DataInputStream(
                                new CipherInputStream(
                                        buffered,
                                        cipher
                                )
                        );
                        input = input1;
                        current = input1;
                    }

                    int count = input1.readInt();
                    int hash = 0;

                    // Entries go into map and array as they are read, so a failure part way
                    // through leaves the earlier ones in place until the cleanup at the end.
                    for (int i = 0; i < count; i++) {
                        q1.l_2 loaded = readEntry(version, input1);
                        String entryKey = loaded.b;
                        map.put(entryKey, loaded);
                        array.put(loaded.a, entryKey);
                        hash += entryHash(loaded, version);
                    }

                    int expectedHash = input1.readInt();
                    boolean atEnd;
                    // One more read must hit the end of the stream: trailing bytes after the hash
                    // make the file invalid even when the hash matches.
                    if (input1.read() == -1) {
                        atEnd = true;
                    } else {
                        atEnd = false;
                    }

                    if (expectedHash != hash || !atEnd) {
                        break invalid;
                    }
                } catch (IOException e) {
                    if (current != null) {
                        Util.closeQuietly(current);
                    }
                    break readFailed;
                } catch (Throwable e) {
                    if (input != null) {
                        Util.closeQuietly(input);
                    }
                    throw e;
                }

                // Success path: the entries stay loaded and the file is kept.
                Util.closeQuietly(input1);
                return;
            }

            // Invalid path: the stream is closed, then control falls through to the cleanup.
            Util.closeQuietly(input1);
        }

        // Reached from either labeled block: a file that is invalid or unreadable is deleted
        // together with everything loaded from it.
        map.clear();
        array.clear();
        files.delete();
    }

    @Override
    public void h() {
        ((androidx.media3.common.util.AtomicFile) this.client).delete();
    }

    /**
     * Acknowledges a purchase that is not yet acknowledged, or reports success straight away if it
     * already is.
     */
    public void acknowledgePurchase(Purchase purchase) {
        JSONObject purchaseJson = purchase.c;
        // A purchase whose purchaseState is 4 is skipped with no callback at all; a missing state
        // counts as 1 and is processed.
        if (purchaseJson.optInt("purchaseState", 1) != 4) {
            // A missing acknowledged flag counts as true, so such a purchase goes straight to
            // onSuccess.
            if (!purchaseJson.optBoolean("acknowledged", true)) {
                // The token key is preferred, with purchaseToken as the fallback.
                String token = purchaseJson.optString(
                        "token",
                        purchaseJson.optString("purchaseToken")
                );
                if (token == null) throw new IllegalArgumentException("Purchase token must be set");
                // The token goes into the params object, and the client's a() is called with a new
                // PurchaseResponseHandler, whose onAcknowledgeResult reports to the listener.
                androidx.emoji2.text.q_2 params = new androidx.emoji2.text.q_2(2);
                params.o = token;
                ((i4.a_2) this.client).a(params, new PurchaseResponseHandler(this));
            } else {
                Log.d("BillingManager", "Purchase already acknowledged");
                // An owned purchase still activates the device, as a new one does.
                ((BillingCallback) this.listener).onSuccess();
            }
        }
    }

    /**
     * Code 0 with a list acknowledges each purchase, and an empty list triggers nothing. Code 0
     * with a null list falls through to the last branch and is reported as a failure.
     */
    public void onPurchasesUpdated(i4.d_2 result, List purchases) {
        BillingCallback callback = (BillingCallback) this.listener;
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                this.acknowledgePurchase(purchase);
            }
        } else if (result.a == 7) {
            this.queryExistingPurchases();
        } else if (result.a == 1) {
            callback.onError("Purchase canceled by user");
        } else {
            callback.onError("Purchase failed: " + result.c);
        }
    }

    /**
     * Passes a task and a fallback, both wrapping the same handler, to a_2.g together with 30000
     * ms and two values from the client.
     */
    public void queryExistingPurchases() {
        i4.a_2 billingClient = (i4.a_2) this.client;
        PurchaseResponseHandler handler = new PurchaseResponseHandler(this);

        if (i4.a_2.g(
                new i4.l_2(billingClient, handler),
                30000L,
                new x7.x_2(billingClient, 16, handler),
                billingClient.r(),
                billingClient.f()
        ) == null) {
            // When g returns null, the client's result from u() is recorded through y(25, 9,
            // result) and given directly to the handler, so the caller still receives a result.
            i4.d_2 result = billingClient.u();
            billingClient.y(25, 9, result);
            com.google.android.gms.internal.play_billing.r_2 ignored = com.google.android.gms.internal.play_billing.t_2.o;
            handler.onQueryPurchasesResult(result, com.google.android.gms.internal.play_billing.x_2.r);
        }
    }

    public void launchBillingFlow() {
        // Both preconditions, a ready connection and product details in cachedValue, only log an
        // error and return when unmet.
        if (!this.ready) {
            Log.e("BillingManager", "Billing service not connected yet");
        } else {
            i4.f_2 details = (i4.f_2) this.cachedValue;
            if (details == null) {
                Log.e("BillingManager", "No product details available yet");
            } else {
                fb.q_2 paramsBuilder = new fb.q_2(8, false);
                paramsBuilder.o = details;
                // The token from details.a() is copied only when both that object and its token
                // are non-null; otherwise p is left unset.
                if (details.a() != null) {
                    String token = details.a().a;
                    if (token != null) {
                        paramsBuilder.p = token;
                    }
                }

                if ((i4.f_2) paramsBuilder.o == null) {
                    throw new NullPointerException(
                            "ProductDetails is required for constructing ProductDetailsParams."
                    );
                }

                ArrayList paramsList = new ArrayList(
                        Collections.singletonList(
                                new i4.b_2(paramsBuilder)
                        )
                );
                boolean hasPackageName = false;
                boolean empty = paramsList.isEmpty();
                if (!empty) {
                    int index = 0;
                    int size = paramsList.size();

                    while (index < size) {
                        i4.b_2 params = (i4.b_2) paramsList.get(index);
                        index++;
                        if (params == null) {
                            throw new IllegalArgumentException(
                                    "ProductDetailsParams cannot be null."
                            );
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }

                com.bumptech.glide.manager.r_2 flowParams = new com.bumptech.glide.manager.r_2();
                // hasPackageName is true only when the first product's JSON has a non-empty
                // packageName; a missing key reads as an empty string.
                if (!empty && !((i4.b_2) paramsList.get(0)).a.b.optString("packageName").isEmpty()) {
                    hasPackageName = true;
                }
                flowParams.n = hasPackageName;
                boolean hasOldPurchase = false;
                // No old purchase or external transaction id is supplied, so
                // TextUtils.isEmpty(null) is true in each test. hasOldPurchase therefore stays
                // false and the exception below is not thrown.
                if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                    hasOldPurchase = true;
                }

                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase && !noExternalId) {
                    throw new IllegalArgumentException(
                            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                    );
                }
                flowParams.o = new y5.i_2();
                flowParams.q = new ArrayList();
                // The single-element params list is converted by t_2.j and stored in flowParams
                // before the flow is launched on the stored activity.
                flowParams.p = com.google.android.gms.internal.play_billing.t_2.j(paramsList);
                i4.d_2 result = ((i4.a_2) this.client)
                        .c((Activity) this.context, flowParams);
                Log.d("BillingManager", "Launch billing result: " + result.a);
                // An already-owned result falls back to querying existing purchases, so the owned
                // item is still acknowledged or reported.
                if (result.a == 7) {
                    Log.w(
                            "BillingManager",
                            "Item already owned! Querying existing purchases..."
                    );
                    this.queryExistingPurchases();
                }
            }
        }
    }
}
