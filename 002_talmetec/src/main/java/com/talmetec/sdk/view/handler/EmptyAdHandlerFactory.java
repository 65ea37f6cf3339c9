package com.talmetec.sdk.view.handler;

/**
 * Factory of unregistered sources: every request gets AdHandler.THROWING.
 */
final class EmptyAdHandlerFactory extends AdHandlerFactory {
}
