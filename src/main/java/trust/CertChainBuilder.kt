package trust

import java.security.cert.Certificate

import javax.net.ssl.X509TrustManager

import ob.CertProviders

/** 对证书链进行处理的抽象类。 */
abstract class CertChainBuilder {

	/**
	 * 处理给定证书链并返回结果链。
	 *
	 * @param chain 证书链
	 * @param domain 目标域名
	 */
	abstract fun buildChain(chain: List<Certificate>, domain: String): List<Certificate>

	companion object {
		/** 通过平台对象为给定的 trustManager 创建实例。 */
		fun fromTrustManager(trustManager: X509TrustManager): CertChainBuilder {
			// Which concrete builder comes back depends on the object CertProviders.get() returns.
			return CertProviders.get().buildChainBuilder(trustManager)
		}
	}
}
