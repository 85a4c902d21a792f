/*
 * Holds eight privacy page addresses as compile-time string constants on the companion object.
 * Callers read them as CarPrivacyConfig.privacyUrl1 through privacyUrl8 without creating an
 * instance.
 */
package com.qualerel.android.module.member

class CarPrivacyConfig {
    companion object {
        /**
         * Because each value is a const val, the compiler inlines it into the calling code.
         */
        const val privacyUrl1 = "https://privacy.example/actgateway/act_csr/fc70291a3ffde12010ccf96469c00b88"
        const val privacyUrl2 = "https://privacy.example/actgateway/act_csr/67772741358be6846d09cf896849f036"
        const val privacyUrl3 = "https://privacy.example/actgateway/act_csr/a510fdef65e7a2b11512d71bee488742"
        const val privacyUrl4 = "https://privacy.example/actgateway/act_csr/d145836cc7d7a00258140613b05bf654"
        const val privacyUrl5 = "https://privacy.example/actgateway/act_csr/70358e63eb74c013357532f3bdb38bf7"
        const val privacyUrl6 = "https://privacy.example/actgateway/act_csr/6224200e3da232616656f7a81087b0c0"
        const val privacyUrl7 = "https://privacy.example/actgateway/act_csr/6ad451353a4ce34b59e4a55415da5122"
        const val privacyUrl8 = "https://privacy.example/actgateway/act_csr/23367daa4debf62622e723f6e461c343"
    }
}
