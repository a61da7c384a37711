-- gjy.dat: the program's local database (built by Maven into com/jalvonor/util/gjy.dat)
-- PARAM holds the stored settings (company info, system config, recent values)
CREATE TABLE PARAM (key TEXT, value TEXT);

-- gjbhc: signal xhz of a bar of diameter zj at cover bhchd (mm);
-- the signal falls with the cover and rises with the diameter
CREATE TABLE gjbhc (zj INTEGER, bhchd INTEGER, xhz REAL);

INSERT INTO gjbhc (zj, bhchd, xhz)
WITH RECURSIVE cover(c) AS (SELECT 0 UNION ALL SELECT c + 1 FROM cover WHERE c < 400),
diameter(d) AS (VALUES (6), (8), (10), (12), (14), (16), (18), (20), (22), (25), (28), (32), (36))
SELECT d, c, 100000.0 * d / ((c + 10.0) * (c + 10.0)) FROM diameter, cover;
