/*
 * Two empty protocol types, SdkVersion and SentryId, referenced by the envelope header.
 */
package io.sentry.protocol

class SdkVersion

class SentryId
