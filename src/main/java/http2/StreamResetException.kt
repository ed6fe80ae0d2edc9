package http2

import java.io.IOException

/** 
 * Thrown when a stream is unexpectedly reset. 
 * 
 * 当流意外重置时引发
 * */
class StreamResetException(
  @JvmField val errorCode: b
) : IOException("stream was reset: $errorCode")
