package de.quavibex.digital_signing.plugin
