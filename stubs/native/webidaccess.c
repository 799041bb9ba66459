/*
 * Stand-in for the app's native library "webidaccess" (libwebidaccess.so, loaded by
 * de.codecentric.bundesanzeiger.webid.EnvironmentConfig), which carries the WebID API URL, API key,
 * customer id and certificate pins of the prod and test environments. This one reads them from
 * environment variables, so the WebID calls go where the settings say (the loopback backend stand-in):
 *   WEBID_{PROD|TEST}_API_URL, WEBID_{PROD|TEST}_API_KEY, WEBID_{PROD|TEST}_CUSTOMER_ID,
 *   WEBID_{PROD|TEST}_CURRENT_PIN, WEBID_{PROD|TEST}_NEW_PIN ("sha256/..." or "sha1/..."),
 *   WEBID_{PROD|TEST}_PIN_EXPIRY (epoch milliseconds until which the current pin is used).
 * An unset variable gives "" (and 0 for the expiry). Built by build/webidaccess.sh.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

static jlong millis(const char *name) {
    const char *value = getenv(name);
    return value != NULL ? (jlong) strtoll(value, NULL, 10) : 0;
}

#define STRING_SETTING(function, variable) \
    JNIEXPORT jstring JNICALL Java_de_codecentric_bundesanzeiger_webid_EnvironmentConfig_##function( \
            JNIEnv *env, jobject self) { \
        (void) self; \
        return setting(env, variable); \
    }

#define MILLIS_SETTING(function, variable) \
    JNIEXPORT jlong JNICALL Java_de_codecentric_bundesanzeiger_webid_EnvironmentConfig_##function( \
            JNIEnv *env, jobject self) { \
        (void) env; \
        (void) self; \
        return millis(variable); \
    }

STRING_SETTING(testApiKey, "WEBID_TEST_API_KEY")
STRING_SETTING(testCustomerID, "WEBID_TEST_CUSTOMER_ID")
STRING_SETTING(testApiUrl, "WEBID_TEST_API_URL")
STRING_SETTING(testNewPinningSha, "WEBID_TEST_NEW_PIN")
STRING_SETTING(testCurrentPinningSha, "WEBID_TEST_CURRENT_PIN")
MILLIS_SETTING(testPinningShaExpirationDate, "WEBID_TEST_PIN_EXPIRY")

STRING_SETTING(prodApiKey, "WEBID_PROD_API_KEY")
STRING_SETTING(prodCustomerID, "WEBID_PROD_CUSTOMER_ID")
STRING_SETTING(prodApiUrl, "WEBID_PROD_API_URL")
STRING_SETTING(prodNewPinningSha, "WEBID_PROD_NEW_PIN")
STRING_SETTING(prodCurrentPinningSha, "WEBID_PROD_CURRENT_PIN")
MILLIS_SETTING(prodPinningShaExpirationDate, "WEBID_PROD_PIN_EXPIRY")
