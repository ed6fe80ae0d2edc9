/*
 * Indexes the CA certificates by subject name once, at construction. findIssuer looks up
 * candidates by the target's issuer name, then returns the first one whose key verifies the
 * signature.
 */
package trust

import java.security.cert.X509Certificate

import javax.security.auth.x500.X500Principal

/**
 * 基于 CA 证书集合的 [IssuerLookup] 实现。
 * 给定待查证书，按 `issuerX500Principal` 在查表中命中，若公钥可验证其签名则返回该证书。
 */
class IssuerCertFinder(vararg caCerts: X509Certificate) : IssuerLookup {

	private val issuers: Map<X500Principal, Set<X509Certificate>> =
		caCerts.groupBy { it.subjectX500Principal }
			.mapValues { (_, v) -> v.toSet() }

	override fun findIssuer(cert: X509Certificate): X509Certificate? {
		val candidates = issuers[cert.issuerX500Principal] ?: return null
		return candidates.firstOrNull { issuer ->
			try {
				cert.verify(issuer.publicKey)
				true
			} catch (e: Exception) {
				false
			}
		}
	}

	override fun equals(other: Any?) = other === this || (other is IssuerCertFinder && other.issuers == issuers)

	override fun hashCode() = issuers.hashCode()
}
