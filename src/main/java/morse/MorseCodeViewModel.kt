/*
 * Gives the Morse code screen a fixed table from letters and digits to dot-dash strings, built
 * once per view model.
 */
package morse

import androidx.lifecycle.ViewModel

/**
 * Holds the Morse table of the Morse code screen. Codes are written with '0' for a dot and '1' for
 * a dash: the screen lights a '0' for one unit and a '1' for three, each followed by a one-unit
 * pause, and looks characters up in upper case.
 */
class MorseCodeViewModel : ViewModel() {
    /**
     * Keys are only A–Z and 0–9, so input must be upper-cased first, and any other character gets
     * null from get. Example: 'K' is "101", which lights 3, pauses 1, lights 1, pauses 1, lights 3
     * and pauses 1, for ten units in all.
     */
    val morseCodes: Map<Char, String> = mapOf(
        'A' to "01", 'B' to "1000", 'C' to "1010", 'D' to "100", 'E' to "0",
        'F' to "0010", 'G' to "110", 'H' to "0000", 'I' to "00", 'J' to "0111",
        'K' to "101", 'L' to "0100", 'M' to "11", 'N' to "10", 'O' to "111",
        'P' to "0110", 'Q' to "1101", 'R' to "010", 'S' to "000", 'T' to "1",
        'U' to "001", 'V' to "0001", 'W' to "011", 'X' to "1001", 'Y' to "1011",
        'Z' to "1100",
        '0' to "11111", '1' to "01111", '2' to "00111", '3' to "00011", '4' to "00001",
        '5' to "00000", '6' to "10000", '7' to "11000", '8' to "11100", '9' to "11110",
    )
}
