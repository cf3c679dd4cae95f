/*
 * Creates a rule on the bridge from a worker thread. val$trl is serialised by the rules serializer
 * and POSTed to rules/, and the new identifier is read from the id in the success reply. The last
 * path segment of that id is stored on val$trl. The rule is then added to the local rule cache
 * through doLocalRuleCreate before the rule-cache notification, the rule details and the success
 * callback reach val$ruleListener. Failures at each step are reported as bridge API errors, and
 * exceptions also have their stack trace printed.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHRuleListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.rule.PHRule;

import java.util.List;

class PHLocalBridgeDelegator$29 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHBridgeImpl val$bridge;
    final PHNotificationManagerImpl val$notificationManager;
    final PHRuleListener val$ruleListener;
    final PHRule val$trl;

    PHLocalBridgeDelegator$29(PHLocalBridgeDelegator pHLocalBridgeDelegator, PHRule pHRule, PHNotificationManagerImpl pHNotificationManagerImpl, PHRuleListener pHRuleListener, PHBridgeImpl pHBridgeImpl) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$trl = pHRule;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$ruleListener = pHRuleListener;
        this.val$bridge = pHBridgeImpl;
    }

    public void run() {
        try {
            // The rule is serialised before the POST, so a serializer failure becomes error 42
            // without contacting the bridge.
            String packet = PHBridgeVersionManager.getInstance().getRulesSerializer().createRule(this.val$trl).toString();
            StringBuilder strBuff = this.this$0.buildHttpAddress();
            strBuff.append("rules/");
            String response = this.this$0.getConnectionObject().postData(packet, strBuff.toString());
            // A null reply is error 46 with no message, and the rule gets no identifier.
            if (response == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$ruleListener, 46, null);
                    return;
                }
                return;
            }
            PHCLIPParserBase lightParser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = lightParser.parseError(response);
            // Only the first error in the reply is reported.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$ruleListener, error.getCode(), error.getMessage());
                    return;
                }
                return;
            }
            String _id = (String) lightParser.parseSuccess(response).get("id");
            // A success reply without an id is error 52, and nothing is added to the local rule
            // cache.
            if (_id == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$ruleListener, 52, "Unable to parse response");
                }
                return;
            }
            // Only the last path segment is kept. For example, "/rules/3" splits into "", "rules"
            // and "3", giving the identifier "3". An id with no slash is kept whole.
            String[] strings = _id.split("/");
            this.val$trl.setIdentifier(strings[strings.length - 1]);
            // The local create and the cache notification depend on the identifier, but the
            // details and success callbacks below are sent either way.
            if (this.val$trl.getIdentifier() != null) {
                this.this$0.doLocalRuleCreate(this.val$trl, this.val$bridge);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyCacheUpdated(PHMessageType.RULE_CACHE_UPDATED.intValue(), this.val$bridge);
                }
            }
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyRuleDetails(this.val$ruleListener, this.val$trl);
                this.val$notificationManager.notifyBridgeAPISuccess(this.val$ruleListener);
            }
        } catch (Exception e) {
            // Besides the error callback, the stack trace is printed to standard error.
            e.printStackTrace();
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPIError(this.val$ruleListener, 42, e.getMessage());
            }
        }
    }
}
