/*
 * Stand-in for the tallanor camera cloud SDK's native library (libAYClient_SDK_Android), which can't be had.
 * It defines only the natives the app reaches through ClientModel (Device2Fragment) and answers as a device
 * service that is not there: settings are kept, login and the device query are refused with a "cannot
 * connect" error in the language set, and the last error can be read back.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define AY_QUERY_DEVICE_BUT_NOTCONNECTED 113
#define AY_SESSION_CONNECTFAILD 122

static char language[16] = "ZH";
static char company[256] = "";
static char oem_key[256] = "";
static int last_code = 0;
static char last_desc[512] = "";

static void keep(JNIEnv *env, jstring value, char *into, size_t size)
{
	const char *s;

	into[0] = '\0';
	if (value == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, value, NULL);
	if (s == NULL)
		return;
	snprintf(into, size, "%s", s);
	(*env)->ReleaseStringUTFChars(env, value, s);
}

static void succeed(void)
{
	last_code = 0;
	last_desc[0] = '\0';
}

static void cannot_connect(int code)
{
	last_code = code;
	if (strcmp(language, "ZH") == 0 || strcmp(language, "cn") == 0)
		snprintf(last_desc, sizeof last_desc, "无法连接到设备服务 %s", company);
	else
		snprintf(last_desc, sizeof last_desc, "cannot connect to the device service %s", company);
}

JNIEXPORT void JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_SetLanguage(JNIEnv *env, jobject self,
		jstring value)
{
	keep(env, value, language, sizeof language);
	succeed();
}

JNIEXPORT void JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_SetCompanyMode(JNIEnv *env, jobject self,
		jstring value)
{
	keep(env, value, company, sizeof company);
	succeed();
}

JNIEXPORT void JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_SetOemKey(JNIEnv *env, jobject self,
		jstring value)
{
	keep(env, value, oem_key, sizeof oem_key);
	succeed();
}

JNIEXPORT jboolean JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_Login(JNIEnv *env, jobject self,
		jstring user, jstring password)
{
	cannot_connect(AY_SESSION_CONNECTFAILD);
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_QueryDeviceList(JNIEnv *env, jobject self,
		jobject devices, jobject shared)
{
	cannot_connect(AY_QUERY_DEVICE_BUT_NOTCONNECTED);
	return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_GetLastErrorCode(JNIEnv *env, jobject self)
{
	return last_code;
}

JNIEXPORT jstring JNICALL Java_com_tallanor_client_sdk_AYClientSDKModel_GetLastErrorDesc(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, last_desc);
}
