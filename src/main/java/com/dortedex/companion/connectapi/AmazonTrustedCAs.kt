/*
 * Holds a fixed list of SHA-256 certificate fingerprints and has no logic of its own.
 */
package com.dortedex.companion.connectapi

/**
 * Amazon trusted CA certificates as SHA-256 fingerprints.
 */
@Suppress("ktlint:standard:property-naming")
object AmazonTrustedCAs {

    /**
     * There are 31 entries, each a 64-character lowercase hex string, which is the 32-byte length
     * of a SHA-256 digest written with two hex digits per byte. None of them contains colons,
     * spaces or uppercase letters, so a value compared by plain string equality, for example with
     * List.contains, matches only if it uses this exact form. The list is a plain List, so a
     * lookup scans it linearly and nothing here rejects a duplicate entry. Adding a fingerprint
     * means adding another hex string in the same form.
     */
    val certs = listOf(
        "fbe3018031f9586bcbf41727e417b7d1c45c2f47f93be372a17b96b50757d5a2",
        "7f4296fc5b6a4e3b35d3c369623e364ab1af381d8fa7121533c9d6c633ea2461",
        "36abc32656acfc645c61b71613c4bf21c787f5cabbee48348d58597803d7abc9",
        "f7ecded5c66047d28ed6466b543c40e0743abe81d109254dcf845d4c2c7853c5",
        "2b071c59a0a0ae76b0eadb2bad23bad4580b69c3601b630c2eaf0613afa83f92",
        "1e3e5f714569b45d73657b242f07b236c26c3a9db5c1e36acb5e0e8f77966c3c",
        "205154b777edc55a5146585a5e54e054a70be4aad3b85d02318da27bf807adf1",
        "2847b37ef0ff545e744a45b90119cd6c7938f6f709ea3b93499aa6e57552ab3b",
        "28689b30e4c306aab53b027b29e36ad6dd1dcf4b953994482ca84bdc1ecac996",
        "2d12b619a660cefb013271831d891213fc434e982a21568256cf4e2e86324bea",
        "391220705b75bcf3ed3cd4b3631213f569d2cf8226101e170799a5354ab12861",
        "39c763a9cf19d923f977d23626ab890449a444ab8b795c815ef1ef81febc1e38",
        "40c826fdb22ba32a2f9db4f94770f72b8b1da9c8ffda7b11e6f27af245c89b5e",
        "40cd66a295294fd0fbdc869b10e8b98f1a454a98420c84dc26885d5565b7deb1",
        "4e37f74b30dd054c90cb61e3e95f6266a1f5d528d876b4c0797d4ff864598008",
        "543d9b7fc2a6471cd84fca52c2cf6159df83ebfcd88d8b08b5af3f88737f52e6",
        "72130e3b28900349214617f4d6f3fb85d08475ee78bf095c59458a14d1828866",
        "7bed29276acbed9f176f38bba3a67ce5815b5cbf1522c7bb59ecd86b09e16ed2",
        "80dd9e3497f354e30b8acf39d046dd4f5a618f7889236eb34f78d54d15cd6a50",
        "87dcd4dc74640a322cd205552506d1be64f12596258096544986b4850bc72706",
        "8b358466d66126312120645a5875a6a57e3c81d98476a967604244254eac00f0",
        "b2d98c992cf7ed639190854b7d66a26dbc22b0b8d8a87dfc7d19e25f5d6c9953",
        "b3feee99d4d595fa837828e14dec2c4d91e8669f92413d007a94db0059fd0dac",
        "dfcc775c644db4a33ad71293433f463c8e31057ce22cb267f9d31a0353f4fc2f",
        "e39d3ed886e5a3af26b9d6ab608028bc6fbc52e599cb323da7e9e775b530337c",
        "eb159c922a3fc2191475ca20a53816d87a38a1a79a7264789193d2f1f750e85e",
        "b58539ecaa13921ccdb80d38d34875fde6471c5a159d9beef2fa6f99983bd611",
        "64bb5bd80311fa3f53bd99404cab8762ad6e048447d0a97f219fceca1661f37c",
        "1bda5afff83781380bf708198f9f7d2db1e067f14bb9ea7bae70aac0b0305e7b",
        "7c53b5df79135d9af6195ef6bb73ab98c2c89950b892b192dffd784db925a41c",
        "17708dff2b7faec9cb1b5215ebb2421d97b0543c936fac9d6e02b92f20e5c707",
    )
}
