package http2

import tb.g_2

/**
 * Observes streams immediately when they are pushed by the server and can veto individual pushes.
 */
interface PushObserver {
  /**
   * Describes the request that the server intends to push a response for.
   * Returns true to request that the server cancel the pushed stream; or false
   * to continue the stream. 
   * 描述请求到服务器意图为响应执行push操作
   * 返回true以请求服务器取消推入流；或返回false以继续流。
   */
  fun onRequest(streamId: Int, requestHeaders: List<c_2>): Boolean

  /**
   * The response headers corresponding to a pushed request are received on
   * `streamId`. This omits the `PUSH_PROMISE` frame.
   *
   * 对应于推送请求的响应头在streamId上收到。这省略了PUSH_PROMISE帧。
   * Returns true to request that server cancel the pushed stream; or false
   * to continue the stream. 
   * 返回true以请求服务器取消推入流；或返回false以继续流。
   */
  fun onHeaders(streamId: Int, responseHeaders: List<c_2>, last: Boolean): Boolean

  /**
   * A chunk of response data corresponding to a pushed request is received on
   * `streamId`. This data must be read or skipped. Returns true to request that server
   * ceases transmission; or false to continue receiving data and reject
   * subsequent attempts on this stream.
   *
   * 对应于推送请求的一块响应数据在流Id上接收。
   * 这个数据必须被读或跳过。
   * 返回true以请求服务器停止传输；
   * 或者false以继续接收数据并拒绝此流上的后续尝试。
   */
  fun onData(streamId: Int, source: g_2, byteCount: Int, last: Boolean): Boolean

  /**
   * Indicates that `streamId` has been cancelled. 
   * 指示`streamId`已被取消
   */
  fun onReset(streamId: Int, errorCode: b)

  companion object {

    /**
     * Eagerly reset streams when pushes occur. 
     * 当push发生时立即重置流
     */
    @JvmField
    val NONE: PushObserver = object : PushObserver {
      // Returning true from every callback refuses each pushed stream as soon as it is announced.
      override fun onRequest(streamId: Int, requestHeaders: List<c_2>): Boolean {
        return true
      }

      override fun onHeaders(streamId: Int, responseHeaders: List<c_2>, last: Boolean): Boolean {
        return true
      }

      // Pushed data must be consumed even when refused, so the byte count is skipped to keep the
      // source positioned at the next frame.
      override fun onData(streamId: Int, source: g_2, byteCount: Int, last: Boolean): Boolean {
        source.skip(byteCount.toLong())
        return true
      }

      // No state is kept per stream, so there is nothing to release on reset.
      override fun onReset(streamId: Int, errorCode: b) {
      }
    }
  }
}
