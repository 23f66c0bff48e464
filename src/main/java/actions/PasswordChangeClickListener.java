/*
 * Handles the buttons of the parental control change form. Mode 0 checks the current, new and
 * confirm fields. When all checks pass, it builds a JSON body with the device MAC, the new code,
 * the UI mode and the app version, derives six hash tokens from the device id, profile key and
 * current time, and sends them through DataRequestSender with the dialog as the first argument.
 * Any other mode closes the dialog.
 */
package actions;

import android.view.View;

import org.json.JSONObject;

import app.bridge.ViewDragCallback;
import app.util.AppUtils;
import network.DataRequestSender;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.DataRequestBody;

public final class PasswordChangeClickListener implements View.OnClickListener {
    public final int mode;
    public final ParentControlDialog dialog;

    public PasswordChangeClickListener(ParentControlDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The checks run in order and stop at the first failure, which sets an error on
                // one field: current empty, new empty, new not exactly 4 characters, confirm
                // empty, current not equal to the stored code, then confirm not equal to new.
                // Comparisons ignore case.
                if (dialog.passwordInput.getText().toString().isEmpty()) {
                    dialog.passwordInput.setError(dialog.words.getParent_pass_cant_empty());
                } else if (dialog.newPasswordInput.getText().toString().isEmpty()) {
                    dialog.newPasswordInput.setError(dialog.words.getNew_pass_cant_empty());
                } else if (dialog.newPasswordInput.getText().toString().length() != 4) {
                    dialog.newPasswordInput.setError(dialog.words.getNew_pass_length());
                } else if (dialog.confirmPasswordInput.getText().toString().isEmpty()) {
                    dialog.confirmPasswordInput.setError(dialog.words.getConfirm_pass_cant_empty());
                } else if (!dialog.storedParentControl.equalsIgnoreCase(dialog.passwordInput.getText().toString())) {
                    dialog.passwordInput.setError(dialog.words.getPass_incorrect());
                } else if (!dialog.newPasswordInput.getText().toString().equalsIgnoreCase(dialog.confirmPasswordInput.getText().toString())) {
                    dialog.confirmPasswordInput.setError(dialog.words.getConfirm_pass_not_matched());
                } else {

                    // The same timestamp feeds several tokens, so they all describe a single
                    // moment.
                    long timestamp = System.currentTimeMillis();

                    String androidId = AppUtils.getAndroidId(dialog.getContext());
                    // Tokens
                    String tokenSource = androidId + timestamp + timestamp * 2;
                    // Line breaks are stripped from each encoded value before it is used.
                    String authToken = ViewDragCallback.encodeMd5(tokenSource).replaceAll("[\\n\\r]", "");
                    String authToken2 = ViewDragCallback.encodeMd5(androidId + "___" + dialog.profileKey).replaceAll("[\\n\\r]", "");
                    String authToken3 = ViewDragCallback.encodeMd5(androidId + "___" + dialog.profileKey + "__" + timestamp).replaceAll("[\\n\\r]", "");
                    String authToken4 = ViewDragCallback.encodeMd5(androidId + timestamp).replaceAll("[\\n\\r]", "");
                    String authToken5 = ViewDragCallback.encodeMd5(androidId).replaceAll("[\\n\\r]", "");
                    String authToken6 = ViewDragCallback.encodeSha1(androidId).replaceAll("[\\n\\r]", "");

                    // Parent control request data

                    dialog.pendingParentControl = dialog.newPasswordInput.getText().toString();
                    String mac = dialog.settingsHelper.getMacAddress();
                    String passControl = dialog.pendingParentControl;
                    String appType = dialog.settingsHelper.getStoredUiMode();
                    String version = MyApp.versionName;

                    JSONObject reqBody = new JSONObject();
                    // A failed put is ignored, so the request still goes out with whatever fields
                    // were added.
                    try {
                        reqBody.put("mac_address", mac);
                        reqBody.put("parent_control", passControl);
                        reqBody.put("app_type", appType);
                        reqBody.put("version", version);
                    } catch (Exception ignored) {
                    }

                    String serializedPayload = ViewDragCallback.toJsonString(reqBody);
                    DataRequestBody requestPayload = new DataRequestBody(serializedPayload);

                    DataRequestSender.sendRequest(
                            dialog,
                            3000,
                            requestPayload,
                            NativeBridge2.basePathThird,
                            authToken,
                            authToken2,
                            authToken3,
                            authToken4,
                            authToken5,
                            authToken6
                    );

                }
                break;
            default:
                dialog.dismiss();
        }

    }
}
