// Stand-in for iFlytek speech's answer to a recogniser's setup; code 0 is success.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
