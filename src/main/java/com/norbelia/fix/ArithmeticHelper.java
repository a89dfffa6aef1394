/*
 * Each method is a fixed computation with no inputs and no shared state, so it returns the same
 * value on every call. The loop adds a*i + b for i from 1 to 100, which totals a*5050 + 100*b. The
 * ternary then either applies truncating integer division or returns the sum unchanged. The
 * largest sum is 54200, well within int range, so nothing overflows.
 */
package com.norbelia.fix;

// Each method sums (i * factor + offset) for i in 1..100 and divides the sum when it is a multiple of the given modulus
public final class ArithmeticHelper {
    public static final int $stable = 0;

    /**
     * 8*5050 + 2900 = 43300 is a multiple of 5, so it returns 43300 / 3 = 14433, dropping
     * remainder 1.
     */
    public final int sumMul8Add29Mod5Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            // The break comes after the i == 100 term is added, so the range includes 100; the
            // increment is skipped only on that last pass.
            while (true) {
                kq += (i * 8) + 29;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 3 : kq;
    }

    /**
     * 10100 + 2400 = 12500 is even, so it returns 12500 / 3 = 4166.
     */
    public final int sumMul2Add24Mod2Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 2) + 24;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 3 : kq;
    }

    /**
     * 20200 + 4200 = 24400 leaves 1 modulo 3, so it returns 24400 unchanged.
     */
    public final int sumMul4Add42Mod3Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 42;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 3 == 0 ? kq / 5 : kq;
    }

    /**
     * 10100 + 1300 = 11400 is a multiple of 5, so it returns 5700.
     */
    public final int sumMul2Add13Mod5Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 2) + 13;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 2 : kq;
    }

    /**
     * 25250 + 4400 = 29650 is even, so it returns 29650 / 3 = 9883, dropping remainder 1.
     */
    public final int sumMul5Add44Mod2Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 5) + 44;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 3 : kq;
    }

    /**
     * 20200 + 2200 = 22400 leaves 8 modulo 9, so it returns 22400.
     */
    public final int sumMul4Add22Mod9Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 22;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 9 == 0 ? kq / 3 : kq;
    }

    /**
     * 5050 + 3800 = 8850 leaves 2 modulo 8, so it returns 8850.
     */
    public final int sumMul1Add38Mod8Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += i + 38;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 4 : kq;
    }

    /**
     * 40400 + 3100 = 43500 is a multiple of 6, so it returns 43500 / 5 = 8700.
     */
    public final int sumMul8Add31Mod6Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 31;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 5 : kq;
    }

    /**
     * 10100 + 3300 = 13400 is even, so it returns 13400 / 4 = 3350.
     */
    public final int sumMul2Add33Mod2Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 2) + 33;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 4 : kq;
    }

    /**
     * 5050 + 2500 = 7550 leaves 8 modulo 9, so it returns 7550.
     */
    public final int sumMul1Add25Mod9Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += i + 25;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 9 == 0 ? kq / 4 : kq;
    }

    /**
     * 45450 + 1400 = 46850 is even but not a multiple of 3, so it returns 46850 unchanged.
     */
    public final int sumMul9Add14Mod6Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 9) + 14;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 3 : kq;
    }

    /**
     * 20200 + 2800 = 23000 is a multiple of 4, so it returns 23000 / 5 = 4600.
     */
    public final int sumMul4Add28Mod4Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 28;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 4 == 0 ? kq / 5 : kq;
    }

    /**
     * 10100 + 1400 = 11500 is a multiple of 5, so it returns 2300.
     */
    public final int sumMul2Add14Mod5Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 2) + 14;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 5 : kq;
    }

    /**
     * 40400 + 2000 = 42400 is a multiple of 10, so it returns 10600.
     */
    public final int sumMul8Add20Mod10Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 20;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 10 == 0 ? kq / 4 : kq;
    }

    /**
     * 10100 + 1800 = 11900 is a multiple of 4, so it returns 5950.
     */
    public final int sumMul2Add18Mod4Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 2) + 18;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 4 == 0 ? kq / 2 : kq;
    }

    /**
     * 5050 + 1300 = 6350 leaves 2 modulo 4, so it returns 6350.
     */
    public final int sumMul1Add13Mod4Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += i + 13;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 4 == 0 ? kq / 3 : kq;
    }

    /**
     * 35350 + 2200 = 37550 is even, so it returns 37550 / 3 = 12516, dropping remainder 2.
     */
    public final int sumMul7Add22Mod2Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 7) + 22;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 3 : kq;
    }

    /**
     * 15150 + 1300 = 16450 is even, so it returns 16450 / 4 = 4112, dropping remainder 2.
     */
    public final int sumMul3Add13Mod2Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 3) + 13;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 4 : kq;
    }

    /**
     * 40400 + 4300 = 44700 leaves 6 modulo 9, so it returns 44700.
     */
    public final int sumMul8Add43Mod9Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 43;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 9 == 0 ? kq / 5 : kq;
    }

    /**
     * 50500 + 2600 = 53100 is a multiple of 5, so it returns 26550.
     */
    public final int sumMul10Add26Mod5Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 10) + 26;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 2 : kq;
    }

    /**
     * 20200 + 1400 = 21600 is a multiple of 8, so it returns 21600 / 4 = 5400.
     */
    public final int sumMul4Add14Mod8Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 14;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 4 : kq;
    }

    /**
     * 35350 + 4500 = 39850 is even, so it returns 39850 / 4 = 9962, dropping remainder 2.
     */
    public final int sumMul7Add45Mod2Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 7) + 45;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 4 : kq;
    }

    /**
     * 50500 + 3700 = 54200 is even but not a multiple of 3, so it returns 54200.
     */
    public final int sumMul10Add37Mod6Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 10) + 37;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 3 : kq;
    }

    /**
     * 40400 + 4000 = 44400 is a multiple of 8, so it returns 44400 / 3 = 14800.
     */
    public final int sumMul8Add40Mod8Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 40;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 3 : kq;
    }

    /**
     * 45450 + 1700 = 47150 is even, so it returns 47150 / 4 = 11787, dropping remainder 2.
     */
    public final int sumMul9Add17Mod2Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 9) + 17;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 4 : kq;
    }

    /**
     * This is the same 44700 sum as sumMul8Add43Mod9Div5, but it is a multiple of 5, so it returns
     * 22350.
     */
    public final int sumMul8Add43Mod5Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 43;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 2 : kq;
    }

    /**
     * 5050 + 3700 = 8750 leaves 2 modulo 3, so it returns 8750.
     */
    public final int sumMul1Add37Mod3Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += i + 37;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 3 == 0 ? kq / 5 : kq;
    }

    /**
     * 20200 + 3100 = 23300 is even but not a multiple of 3, so it returns 23300.
     */
    public final int sumMul4Add31Mod6Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 31;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 5 : kq;
    }

    /**
     * 30300 + 3700 = 34000 is a multiple of 10, so it returns 8500.
     */
    public final int sumMul6Add37Mod10Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 6) + 37;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 10 == 0 ? kq / 4 : kq;
    }

    /**
     * 15150 + 3200 = 18350 is a multiple of 5, so it returns 18350 / 3 = 6116, dropping remainder
     * 2.
     */
    public final int sumMul3Add32Mod5Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 3) + 32;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 3 : kq;
    }

    /**
     * 45450 + 2100 = 47550 is a multiple of 5, so it returns 47550 / 4 = 11887, dropping remainder
     * 2.
     */
    public final int sumMul9Add21Mod5Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 9) + 21;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 5 == 0 ? kq / 4 : kq;
    }

    /**
     * 20200 + 3000 = 23200 is not a multiple of 3, hence not of 6, so it returns 23200.
     */
    public final int sumMul4Add30Mod6Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 30;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 4 : kq;
    }

    /**
     * 35350 + 2900 = 38250 is a multiple of 3, so it returns 38250 / 5 = 7650.
     */
    public final int sumMul7Add29Mod3Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 7) + 29;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 3 == 0 ? kq / 5 : kq;
    }

    /**
     * 40400 + 4200 = 44600 is not a multiple of 3, so the test for 6 fails and it returns 44600.
     */
    public final int sumMul8Add42Mod6Div3() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 42;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 3 : kq;
    }

    /**
     * 45450 + 4600 = 50050 leaves 2 modulo 4, so it returns 50050.
     */
    public final int sumMul9Add46Mod4Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 9) + 46;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 4 == 0 ? kq / 2 : kq;
    }

    /**
     * 15150 + 4700 = 19850 leaves 5 modulo 9, so it returns 19850.
     */
    public final int sumMul3Add47Mod9Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 3) + 47;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 9 == 0 ? kq / 4 : kq;
    }

    /**
     * 50500 + 3700 = 54200 leaves 2 modulo 9, so it returns 54200.
     */
    public final int sumMul10Add37Mod9Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 10) + 37;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 9 == 0 ? kq / 4 : kq;
    }

    /**
     * 20200 + 4700 = 24900 leaves 4 modulo 8, so it returns 24900.
     */
    public final int sumMul4Add47Mod8Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 47;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 2 : kq;
    }

    /**
     * 5050 + 1600 = 6650 leaves 2 modulo 8, so it returns 6650.
     */
    public final int sumMul1Add16Mod8Div2() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += i + 16;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 2 : kq;
    }

    /**
     * 40400 + 2300 = 42700 is a multiple of 10, so it returns 42700 / 4 = 10675.
     */
    public final int sumMul8Add23Mod10Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 8) + 23;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 10 == 0 ? kq / 4 : kq;
    }

    /**
     * 50500 + 1900 = 52400 is even but not a multiple of 3, so it returns 52400.
     */
    public final int sumMul10Add19Mod6Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 10) + 19;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 6 == 0 ? kq / 5 : kq;
    }

    /**
     * 50500 + 1500 = 52000 is a multiple of 8, so it returns 52000 / 5 = 10400.
     */
    public final int sumMul10Add15Mod8Div5() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 10) + 15;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 8 == 0 ? kq / 5 : kq;
    }

    /**
     * This is the same 23000 sum as sumMul4Add28Mod4Div5; it is even, so it returns 23000 / 4 =
     * 5750.
     */
    public final int sumMul4Add28Mod2Div4() {
        int kq = 0;
        int i = 1;
        if (1 < 101) {
            while (true) {
                kq += (i * 4) + 28;
                if (i == 100) {
                    break;
                }
                i++;
            }
        }
        return kq % 2 == 0 ? kq / 4 : kq;
    }
}
