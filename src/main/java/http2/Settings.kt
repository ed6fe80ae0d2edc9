package http2

/** 
 * Tracks a set of numbered settings values.
 * 跟踪设置
*/
class Settings {
  /** Bit set of the ids that have a value. */
  private var setFlags: Int = 0
  private val values = IntArray(COUNT)

  operator fun get(id: Int): Int {
    return values[id]
  }

  val headerTableSize: Int
    get() = if (setFlags and PEER_HEADER_TABLE_SIZE != 0) values[HEADER_TABLE_SIZE] else -1

  val maxFrameSize: Int
    get() = if (setFlags and PEER_MAX_FRAME_SIZE != 0) values[MAX_FRAME_SIZE] else 0x4000

  val maxConcurrentStreams: Int
    get() = if (setFlags and PEER_MAX_CONCURRENT_STREAMS != 0) values[MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE

  /** 
   * Returns the initial window size, or [defaultValue] if it is not set.
   * 返回初始窗口大小，未设置时返回[defaultValue]。
    */
  fun getInitialWindowSize(defaultValue: Int): Int {
    return if (setFlags and PEER_INITIAL_WINDOW_SIZE != 0) values[INITIAL_WINDOW_SIZE] else defaultValue
  }

  fun isSet(flag: Int): Boolean {
    // Takes a setting id, not a flag mask: id 4 is tested against bit 16.
    return (1 shl flag) and setFlags != 0
  }

  fun set(id: Int, value: Int): Settings {
    // Only ids 0 through COUNT - 1 are kept, which also keeps the shift below within an Int.
    if (id < 0 || id >= values.size) {
      return this // Discard unknown settings. 丢弃未知设置。
    }

    val bit = 1 shl id
    setFlags = setFlags or bit

    values[id] = value
    return this
  }

  /** 
   * Returns the number of settings that are set 
   * 返回设置的数量
   * */
  fun size(): Int {
    // One bit per stored id: with ids 1 and 7 set, this returns 2.
    return Integer.bitCount(setFlags)
  }

  /** 
   * Writes [other]’s values to this. 
   * 写[other]的值到this
   * */
  fun merge(other: Settings) {
    for (i in 0 until COUNT) {
      // Only ids set in other are copied, so values set only here survive the merge.
      if (!other.isSet(i)) continue
      set(i, other[i])
    }
  }

  companion object {
    /**
     * Id of the header table size.
     * 标头表大小的编号
     */
    private const val HEADER_TABLE_SIZE = 1

    /** 
     * Id of the maximum number of concurrent streams.
     * 最大并发流数量的编号
     * */
    private const val MAX_CONCURRENT_STREAMS = 4

    /** 
     * Id of the initial window size.
     * 初始窗口大小的编号
     * */
    private const val INITIAL_WINDOW_SIZE = 5

    /**
     * Id of the maximum frame size.
     * 最大帧大小的编号
    */
    private const val MAX_FRAME_SIZE = 7

    /** Flag bit of [HEADER_TABLE_SIZE]. */
    private const val PEER_HEADER_TABLE_SIZE = 1 shl HEADER_TABLE_SIZE

    /** Flag bit of [MAX_CONCURRENT_STREAMS]. */
    private const val PEER_MAX_CONCURRENT_STREAMS = 1 shl MAX_CONCURRENT_STREAMS

    /** Flag bit of [INITIAL_WINDOW_SIZE]. */
    private const val PEER_INITIAL_WINDOW_SIZE = 1 shl INITIAL_WINDOW_SIZE

    /** Flag bit of [MAX_FRAME_SIZE]. */
    private const val PEER_MAX_FRAME_SIZE = 1 shl MAX_FRAME_SIZE

    /**
     * Bounds both the values array and the ids that set accepts.
     */
    private const val COUNT = 10
  }
}
