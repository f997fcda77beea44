package app.scanmode

// Detection speed of the barcode scanner.
enum class Mode { NORMAL, NO_DUPLICATES, UNRESTRICTED }
