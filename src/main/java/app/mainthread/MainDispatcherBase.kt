package app.mainthread

import app.coroutines.n0_2
import app.coroutines.s1_2

/**
 * [s1_2]와 [n0_2]를 함께 구현하는 dispatcher의 기반 클래스.
 */
sealed class MainDispatcherBase : s1_2(), n0_2
