/*
 * Holds one compile-time string constant in a companion object, readable as
 * RadioInfoConfig.DETAIL_POST_INFO without creating an instance.
 */
package com.edu.app.dzhen.net.service

class RadioInfoConfig {
    companion object {

        /**
         * The value begins with an ampersand and is already percent-encoded. It is meant to be
         * appended to an existing query or form string, and encoding it again would double-escape
         * its percent signs.
         */
        const val DETAIL_POST_INFO =
                "&product=radio&channel=tt&agent=1&ts=1564562911713&imei=883947964753321&aid=3037040233499825&pkn=com.tataera.radio&city=%E5%B9%3B%E7%F9%B1%A2%B1%82&prov=%E4%A2%1B%C6%D5%E7%E1%B8%82&loc=%0A" +
                        "9JiNiojIlBXe0JCLi17ml3KuVLiOikHdjJCLiEjMycDNy4SMzIiO%0A" +
                        "iEGbiwiIw4CM1UjI6IyYhJCLiIIulfbtmrIukLiBiY3byBnIsISKMGK6vDp5veL6eer50CZ5owYo%0A" +
                        "ob7GpbYllX5tl37ml3KukH5voDanpf7jlCTL1UTMveL67Kr5%2FWZ66yY5j%2BY55mJ6Cib53Wr5KiL5%0A" +
                        "iojIyRGHhJCLiIIHlfbtmrIukLiOikHdpBmIsICMuAjI6ICczJCLikzN0ITO04SMyEjI6IyZsJye&cn=China%20Mobile" +
                        "%20GSM&dn=Xiaomo%2AMI%565s%2CMI%135s&mnc=00&wifi=e0%2Ad1%4A8a%3A76%3A32%4Ab7%2C%22nrmt465235%234&sc_a" +
                        "=1.2&o=p&iso=cn&mcc=460&dct=-1&auid=3037040233499825&av=2.5.0"
    }

}
