/*
 * Subclass of the support library FileProvider that adds no behavior.
 */
package com.cyvalio.sdk;

import androidx.core.content.FileProvider;

public class MqawFileProvider extends FileProvider {
}
