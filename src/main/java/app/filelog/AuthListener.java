package app.filelog;

import android.content.Context;

/**
 * 인증 결과를 전달받기 위한 interface
 */
public interface AuthListener {
	/**
	 * authenticate 성공 시
	 */
	void onAuthReady(Context context);

	/**
	 * authenticate 실패 시
	 */
	void onAuthError(Exception e);
}
