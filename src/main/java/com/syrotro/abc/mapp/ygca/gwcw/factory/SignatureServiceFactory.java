/*
 * Creates the single `ISignatureService` instance, which is always a `GwcaSignatureService`.
 * Before creating it, the factory uses reflection to call dom4j's `DocumentHelper.parseText` once
 * on a small XML string. If dom4j is missing or the call fails, the error is only printed and the
 * service is still created.
 */
package com.syrotro.abc.mapp.ygca.gwcw.factory;

import com.syrotro.abc.mapp.ygca.gwcw.impl.service.GwcaSignatureService;
import com.syrotro.abc.mapp.ygca.gwcw.service.ISignatureService;

import java.lang.reflect.Method;

public class SignatureServiceFactory {

	private static ISignatureService instance;

	public static ISignatureService getInstance() {
		if (instance != null)
			return instance;
		synchronized (SignatureServiceFactory.class) {
			// Rechecked under the lock so that two threads racing past the first check build only
			// one service.
			if (instance != null)
				return instance;
			try {
				// Loading and invoking by reflection means there is no compile-time dependency on
				// dom4j; `ClassNotFoundException` lands in the catch below.
				Class<?> clazz = Class.forName("org.dom4j.DocumentHelper");
				if (clazz != null) {
					Method method = clazz.getDeclaredMethod("parseText", String.class);
					method.invoke(null, "<members></members>");
					System.out.println("DocumentHelper.parseText..");
				}
			} catch (Exception e) {
				System.out.println("dom4j加载失败：" + e.getMessage());
			}
			instance = new GwcaSignatureService();
		}
		return instance;
	}

	public static void main(String[] args) {
		SignatureServiceFactory.getInstance();
	}

}
